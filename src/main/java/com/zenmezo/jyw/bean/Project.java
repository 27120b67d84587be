/*
 * Holds one project of the investment list, filled field by field through setters. Nothing is
 * parsed here. The rate, period and unit stay separate strings that the display joins, and type
 * and alias are compared as text. The default for every field is null, so a missing value is null
 * rather than an empty string.
 */
package com.zenmezo.jyw.bean;

import com.zenmezo.jyw.utils.BaseBean;

/**
 * One project of the investment list. Every field is a String; alias is the button text, and only
 * "立即投资" lets the project be opened. investRatio is shown for type "30" only.
 */
public class Project extends BaseBean {
    /**
     * Kept as a String, even when it looks numeric.
     */
    private String id;
    /**
     * Compared as text; only "30" makes investRatio appear.
     */
    private String type; // 项目类型
    private String name;
    private String investsunit;
    private String annualrate;
    private String period;
    private String periodunit;
    private String repayname; // 方式
    /**
     * Read only for projects of type "30"; for other types it may stay null.
     */
    private String investRatio;
    /**
     * Compared as exact text against "立即投资", so a different spelling or extra space keeps the
     * project closed.
     */
    private String alias;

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
        // Separate from period, so the shown text joins the two strings.
        return periodunit;
    }

    public void setPeriodunit(String periodunit) {
        this.periodunit = periodunit;
    }

    public String getRepayname() {
        return repayname;
    }

    public void setRepayname(String repayname) {
        this.repayname = repayname;
    }

    public String getInvestRatio() {
        return investRatio;
    }

    public void setInvestRatio(String investRatio) {
        this.investRatio = investRatio;
    }

    public String getAlias() {
        return alias;
    }

    public void setAlias(String alias) {
        this.alias = alias;
    }
}
