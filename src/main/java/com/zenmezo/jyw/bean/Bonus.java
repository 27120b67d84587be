/*
 * Holds one red envelope of the user, filled through setters and read by RedEnvelopeAdapter. Every
 * field is a String, so parsing and formatting happen only where the value is shown. toString
 * lists all four fields for logging.
 */
package com.zenmezo.jyw.bean;

import com.zenmezo.jyw.utils.BaseBean;

/**
 * One red envelope of the user. status is shown as sent, e.g. 未使用.
 */
public class Bonus extends BaseBean {
    private String name; // 红包名称
    private String money; // 金额
    private String expiretime; // 到期日期
    private String status; // 状态

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getMoney() {
        return money;
    }

    /**
     * Stays a raw string; RedEnvelopeAdapter passes it to formatAmount and getAmountUnit
     * unchanged.
     */
    public void setMoney(String money) {
        this.money = money;
    }

    public String getExpiretime() {
        return expiretime;
    }

    /**
     * Raw expiry date text, shown through CommonUtils.formatDate.
     */
    public void setExpiretime(String expiretime) {
        this.expiretime = expiretime;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    /**
     * Every value is quoted, so a missing field prints as the word inside quotes, e.g. a null name
     * gives name='null'.
     */
    @Override
    public String toString() {
        return "Bonus{" +
                "name='" + name + '\'' +
                ", money='" + money + '\'' +
                ", expiretime='" + expiretime + '\'' +
                ", status='" + status + '\'' +
                '}';
    }
}
