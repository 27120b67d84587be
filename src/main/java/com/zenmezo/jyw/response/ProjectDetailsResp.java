/*
 * Holds one project's details as eighteen string fields and two int fields, minunit and maxunit,
 * each reached through a getter and setter that store or return it unchanged. toString prints all
 * twenty. No value is parsed, validated or derived from another here, so relations such as period
 * with periodunit, or surunit with surunitmoney, are left to the code that fills and reads the
 * object.
 */
package com.zenmezo.jyw.response;

/**
 * 项目详情
 */

public class ProjectDetailsResp extends BaseResp {
    private String type; // 项目类型
    private String id;
    private String code;
    private String name;
    private String status;
    /**
     * Stored apart from periodunit; a value like "12" means nothing alone, so readers should take
     * both fields together.
     */
    private String period;
    private String periodunit;
    private String totalamount;
    private String surunit;
    private String investsunit;
    /**
     * Rate text is kept as received; any percent sign or decimal format is not normalised here.
     */
    private String annualrate;
    private String repayname;// 方式
    /**
     * Also text; callers needing a number must parse it and handle null.
     */
    private String investRatio;
    private String surunitmoney;

    /**
     * Returns the raw int with no fallback; 0 when never set.
     */
    public int getMinunit() {
        return minunit;
    }

    public void setMinunit(int minunit) {
        this.minunit = minunit;
    }

    public int getMaxunit() {
        return maxunit;
    }

    public void setMaxunit(int maxunit) {
        this.maxunit = maxunit;
    }

    public String getInvestRatio() {
        return investRatio;
    }

    public void setInvestRatio(String investRatio) {
        this.investRatio = investRatio;
    }

    /**
     * Both ints default to 0 until set, so an unset pair reads as min 0 and max 0; nothing here
     * checks that minunit is at most maxunit.
     */
    private int maxunit;
    private int minunit;

    /**
     * Time values are strings with no format enforced by this class.
     */
    private String endtime;

    private String exptime;
    private String alias;

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }


    public String getId() {
        return id;
    }
    public void setId(String id) {
        this.id = id;
    }
    public String getCode() {
        return code;
    }
    public void setCode(String code) {
        this.code = code;
    }
    public String getSurunitmoney() {
        return surunitmoney;
    }

    public void setSurunitmoney(String surunitmoney) {
        this.surunitmoney = surunitmoney;
    }
    public String getName() {
        return name;
    }
    public void setName(String name) {
        this.name = name;
    }
    public String getStatus() {
        return status;
    }
    public void setStatus(String status) {
        this.status = status;
    }
    public String getPeriod() {
        return period;
    }
    public void setPeriod(String period) {
        this.period = period;
    }
    public String getPeriodunit() {
        return periodunit;
    }
    public void setPeriodunit(String periodunit) {
        this.periodunit = periodunit;
    }
    public String getTotalamount() {
        return totalamount;
    }
    public void setTotalamount(String totalamount) {
        this.totalamount = totalamount;
    }

    public String getSurunit() {
        return surunit;
    }

    public void setSurunit(String surunit) {
        this.surunit = surunit;
    }

    public String getInvestsunit() {
        return investsunit;
    }

    public void setInvestsunit(String investsunit) {
        this.investsunit = investsunit;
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

    public String getEndtime() {
        return endtime;
    }

    public void setEndtime(String endtime) {
        this.endtime = endtime;
    }
    public String getExptime() {
        return exptime;
    }

    public void setExptime(String exptime) {
        this.exptime = exptime;
    }

    public String getAlias() {
        return alias;
    }

    public void setAlias(String alias) {
        this.alias = alias;
    }

    public String getInvestrecord() {
        return investrecord;
    }

    public void setInvestrecord(String investrecord) {
        this.investrecord = investrecord;
    }

    /**
     * Declared after its accessors; Java allows fields anywhere in the class body, and this one is
     * still printed last by toString.
     */
    private String investrecord;

    @Override
    public String toString() {
        // Every value, including the ints minunit and maxunit, is wrapped in single quotes, so
        // maxunit 5 prints as maxunit='5'.
        return "ProjectDetailsResp{" +
                "type='" + type + '\'' +
                ", id='" + id + '\'' +
                ", code='" + code + '\'' +
                ", name='" + name + '\'' +
                ", status='" + status + '\'' +
                ", period='" + period + '\'' +
                ", periodunit='" + periodunit + '\'' +
                ", totalamount='" + totalamount + '\'' +
                ", surunit='" + surunit + '\'' +
                ", investsunit='" + investsunit + '\'' +
                ", annualrate='" + annualrate + '\'' +
                ", repayname='" + repayname + '\'' +
                ", investRatio='" + investRatio + '\'' +
                ", surunitmoney='" + surunitmoney + '\'' +
                ", maxunit='" + maxunit + '\'' +
                ", minunit='" + minunit + '\'' +
                ", endtime='" + endtime + '\'' +
                ", exptime='" + exptime + '\'' +
                ", alias='" + alias + '\'' +
                ", investrecord='" + investrecord + '\'' +
                '}';
    }
}
