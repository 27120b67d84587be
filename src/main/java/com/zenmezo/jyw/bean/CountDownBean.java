/*
 * Carries one countdown update from sender to receiver through plain setters and getters. The int
 * fields default to 0 when unset, and 0 is neither the tick value 1 nor the end value 2.
 */
package com.zenmezo.jyw.bean;

import com.zenmezo.jyw.utils.BaseBean;

/**
 * One countdown broadcast: status 1 is a tick and 2 the end; msg is the text to show.
 */
public class CountDownBean extends BaseBean {
    private int status;
    private int countDownType;
    private String msg;

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public int getCountDownType() {
        return countDownType;
    }

    /**
     * Set and read as a plain int; no value is checked here.
     */
    public void setCountDownType(int countDownType) {
        this.countDownType = countDownType;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }
}
