/*
 * Holds one fund record, filled through setters and shown by FundRecordAdapter. All fields are
 * Strings: the amount and time are formatted only for display, and the status stays a result code
 * until getResultName names it. toString prints every field quoted, for logging.
 */
package com.zenmezo.jyw.bean;

import com.zenmezo.jyw.utils.BaseBean;

/**
 * One fund record. typename is shown as sent; status is a result code (S, F, D) named by
 * CommonUtils.getResultName.
 */
public class Fund extends BaseBean {
    private String typename; // 交易类型
    private String amount; // 金额
    private String createtime; // 交易时间
    private String status; // 状态

    public String getTypename() {
        return typename;
    }

    public void setTypename(String typename) {
        this.typename = typename;
    }

    public String getAmount() {
        return amount;
    }

    /**
     * Raw amount text; formatAmount and getAmountUnit both read this same string.
     */
    public void setAmount(String amount) {
        this.amount = amount;
    }

    public String getCreatetime() {
        return createtime;
    }

    public void setCreatetime(String createtime) {
        this.createtime = createtime;
    }

    public String getStatus() {
        return status;
    }

    /**
     * Expects a result code; getResultName turns it into the shown name.
     */
    public void setStatus(String status) {
        this.status = status;
    }

    /**
     * A null field prints as 'null' inside quotes, e.g. status='null'.
     */
    @Override
    public String toString() {
        return "Fund{" +
                "typename='" + typename + '\'' +
                ", amount='" + amount + '\'' +
                ", createtime='" + createtime + '\'' +
                ", status='" + status + '\'' +
                '}';
    }
}
