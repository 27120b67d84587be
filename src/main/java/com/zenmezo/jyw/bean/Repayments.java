/*
 * Describes one repayment term of an order: the term position as two ints, plus the amount, date
 * and status as strings, each with a plain getter and setter. Unset ints stay at 0, so an unfilled
 * term reads as 0/0.
 */
package com.zenmezo.jyw.bean;

import com.zenmezo.jyw.utils.BaseBean;

/**
 * One term of an order's repayments; the term shows as "repayTerm/totalTerm".
 */
public class Repayments extends BaseBean {
    private int repayTerm;
    private int totalTerm;
    private String repayprcinst; // 本息
    private String repaydate; // 还款日期
    /**
     * Stored as raw text; no value is checked here.
     */
    private String status; // 状态

    public int getRepayTerm() {
        return repayTerm;
    }

    public void setRepayTerm(int repayTerm) {
        this.repayTerm = repayTerm;
    }

    public int getTotalTerm() {
        return totalTerm;
    }

    public void setTotalTerm(int totalTerm) {
        this.totalTerm = totalTerm;
    }

    public String getRepayprcinst() {
        return repayprcinst;
    }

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
