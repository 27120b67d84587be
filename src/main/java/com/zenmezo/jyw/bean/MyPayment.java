/*
 * Holds one payment plan row as four Strings filled through setters. MyPaymentAdapter formats only
 * the date; principal plus interest and status are displayed as sent.
 */
package com.zenmezo.jyw.bean;

import com.zenmezo.jyw.utils.BaseBean;

/**
 * One row of the user's payment plan. status is shown as sent.
 */
public class MyPayment extends BaseBean {
    private String projectname;
    private String repayprcinst; // 本息
    private String repaydate; // 回款日期
    private String status; // 状态

    public String getProjectname() {
        return projectname;
    }

    public void setProjectname(String projectname) {
        this.projectname = projectname;
    }

    public String getRepayprcinst() {
        return repayprcinst;
    }

    /**
     * Displayed unchanged, so any number formatting must already be in this string.
     */
    public void setRepayprcinst(String repayprcinst) {
        this.repayprcinst = repayprcinst;
    }

    public String getRepaydate() {
        return repaydate;
    }

    public void setRepaydate(String repaydate) {
        this.repaydate = repaydate;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }
}
