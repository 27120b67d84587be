/*
 * Holds one invited user as two Strings filled through setters. InvitationRecordAdapter shows the
 * number unchanged and formats the registration time.
 */
package com.zenmezo.jyw.bean;

import com.zenmezo.jyw.utils.BaseBean;

/**
 * One invited user: the mobile number as the server sends it and the registration time.
 */
public class InvitationRecord extends BaseBean {
    private String mobileno;
    private String createtime; // 注册时间

    public String getMobileno() {
        return mobileno;
    }

    public void setMobileno(String mobileno) {
        this.mobileno = mobileno;
    }

    public String getCreatetime() {
        return createtime;
    }

    public void setCreatetime(String createtime) {
        this.createtime = createtime;
    }
}
