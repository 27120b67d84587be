/*
 * Holds one investment order as the reply carries it. It has the project fields, order time,
 * amount, status, a contract path and the list of Repayments terms. Every value is a plain string
 * or a list with a getter and setter, so values arrive unchanged and formatting is left to the
 * reader. Repayments extends BaseBean as well, so the nested terms share the same serializable
 * base as this reply.
 */
package com.zenmezo.jyw.response;

import com.zenmezo.jyw.bean.Repayments;

import java.util.List;

/**
 * Details and repayments of one investment order. Goes into a Bundle, hence Serializable through
 * BaseResp.
 */
public class GetinvestorderResp extends BaseResp {
    private String projectcode;
    private String projectname;
    private String projecttype;
    private String projectstatus;
    /**
     * The term number and its unit are kept as two separate strings. A reader joins them to show a
     * term such as 12 with its unit.
     */
    private String projectterm;
    private String projecttermunit;
    /**
     * This and amount are both text, so nothing here parses, compares or rounds them.
     */
    private String totalamount;
    private String annualrate;
    private String repayname;
    private String exptime; // 下单时间
    private String amount; // 投资金额
    private String status; // 订单结果 S/F/D
    /**
     * Only the path string is held here; nothing in this class loads or checks it.
     */
    private String strHtmlPath; // 借款合同地址
    /**
     * Null when the reply has no repayments list, so readers check before iterating.
     */
    private List<Repayments> repayments;

    public String getProjectcode() {
        return projectcode;
    }

    public void setProjectcode(String projectcode) {
        this.projectcode = projectcode;
    }

    public String getProjectname() {
        return projectname;
    }

    public void setProjectname(String projectname) {
        this.projectname = projectname;
    }

    public String getProjecttype() {
        return projecttype;
    }

    public void setProjecttype(String projecttype) {
        this.projecttype = projecttype;
    }

    public String getProjectstatus() {
        return projectstatus;
    }

    public void setProjectstatus(String projectstatus) {
        this.projectstatus = projectstatus;
    }

    public String getProjectterm() {
        return projectterm;
    }

    public void setProjectterm(String projectterm) {
        this.projectterm = projectterm;
    }

    public String getProjecttermunit() {
        return projecttermunit;
    }

    public void setProjecttermunit(String projecttermunit) {
        this.projecttermunit = projecttermunit;
    }

    public String getTotalamount() {
        return totalamount;
    }

    public void setTotalamount(String totalamount) {
        this.totalamount = totalamount;
    }

    public String getAnnualrate() {
        return annualrate;
    }

    public void setAnnualrate(String annualrate) {
        this.annualrate = annualrate;
    }

    public String getRepayname() {
        return repayname;
    }

    public void setRepayname(String repayname) {
        this.repayname = repayname;
    }

    public String getExptime() {
        return exptime;
    }

    public void setExptime(String exptime) {
        this.exptime = exptime;
    }

    public String getAmount() {
        return amount;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getStrHtmlPath() {
        return strHtmlPath;
    }

    public void setStrHtmlPath(String strHtmlPath) {
        this.strHtmlPath = strHtmlPath;
    }

    /**
     * Returns the held list itself, so changes made through it alter this object.
     */
    public List<Repayments> getRepayments() {
        return repayments;
    }

    public void setRepayments(List<Repayments> repayments) {
        this.repayments = repayments;
    }
}
