/*
 * Carries one project's descriptive and numeric data flat on the reply, beside the BaseResp
 * fields, with no nested bean. CommonUtils reads these strings directly: a countmoney of "25000"
 * gives "2.5" with "万元", and a periodunit of "M" gives "个月".
 */
package com.zenmezo.jyw.response;

/**
 * The featured project of the home page. Every figure is text, as the other project replies keep
 * them.
 */
public class SmartResp extends BaseResp {
    private String id;
    private String type;
    private String name;
    private String tname;
    private String alias; // 按钮文字
    /**
     * Format this together with getAmountUnit from the same string, because the unit switches to
     * 万元 at 10000.
     */
    private String countmoney; // 累计投资金额
    private String investsunit;
    private String annualrate;
    private String period;
    /**
     * Holds a code such as D, M or Y, which CommonUtils.getPeriodUnit turns into 天, 个月 or 年. Any
     * other value is displayed unchanged.
     */
    private String periodunit;
    private String totalamount;
    private String repayname;
    private String rate;
    /**
     * Pass this through formatCompactNumber and getPeopleUnit from the same string: "12800" gives
     * "1.3" and "万人".
     */
    private String count; // 投资人数
    /**
     * This is text too. CommonUtils.parseIntValue gives its whole part, for example "45.80" gives
     * 45, and gives 0 for empty text.
     */
    private String investRatio; // 投资进度

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getTname() {
        return tname;
    }

    public void setTname(String tname) {
        this.tname = tname;
    }

    public String getAlias() {
        return alias;
    }

    public void setAlias(String alias) {
        this.alias = alias;
    }

    public String getCountmoney() {
        return countmoney;
    }

    public void setCountmoney(String countmoney) {
        this.countmoney = countmoney;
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

    public String getRepayname() {
        return repayname;
    }

    public void setRepayname(String repayname) {
        this.repayname = repayname;
    }

    public String getRate() {
        return rate;
    }

    public void setRate(String rate) {
        this.rate = rate;
    }

    public String getCount() {
        return count;
    }

    public void setCount(String count) {
        this.count = count;
    }

    public String getInvestRatio() {
        return investRatio;
    }

    public void setInvestRatio(String investRatio) {
        this.investRatio = investRatio;
    }
}
