/*
 * Holds one investment of the user, filled through setters. All fields are Strings.
 * MyInvestmentAdapter formats the amount and time and names the status code through getResultName.
 */
package com.zenmezo.jyw.bean;

import com.zenmezo.jyw.utils.BaseBean;

/**
 * One investment of the user. orderid opens DetailsAndRepaymentActivity; status is a result code
 * (S, F, D).
 */
public class Invest extends BaseBean {
    private String orderid; // 订单号
    private String projectname;
    /**
     * Raw amount text, formatted with its unit only when shown.
     */
    private String amount; // 投资金额
    private String ordertime; // 投资时间
    private String status; // 状态

    public String getOrderid() {
        return orderid;
    }

    public void setOrderid(String orderid) {
        this.orderid = orderid;
    }

    public String getProjectname() {
        return projectname;
    }

    public void setProjectname(String projectname) {
        this.projectname = projectname;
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

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }
}
