/*
 * Holds one investment entry of a project's record list as three plain strings, each with a getter
 * and setter and no checks, so any field may be null.
 */
package com.zenmezo.jyw.bean;

import com.zenmezo.jyw.utils.BaseBean;

/**
 * One investment in a project's record list.
 */
public class Record extends BaseBean {
    private String mobileno; // 投资人
    /**
     * Kept as text, so no number parsing or rounding happens in this bean.
     */
    private String amount; // 投资金额
    private String ordertime; // 投资时间

    public String getMobileno() {
        return mobileno;
    }

    public void setMobileno(String mobileno) {
        this.mobileno = mobileno;
    }

    public String getAmount() {
        return amount;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public String getOrdertime() {
        return ordertime;
    }

    public void setOrdertime(String ordertime) {
        this.ordertime = ordertime;
    }
}
