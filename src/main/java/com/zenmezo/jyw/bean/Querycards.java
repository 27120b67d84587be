/*
 * Holds one bound bank card as two Strings filled through setters.
 */
package com.zenmezo.jyw.bean;

import com.zenmezo.jyw.utils.BaseBean;

/**
 * One bound bank card. bankcode keys AppConstants.BANK_NAMES and, lowercased, the bank icon.
 */
public class Querycards extends BaseBean {
    /**
     * Looked up as is in AppConstants.BANK_NAMES, and lowercased to find the bank icon, so its
     * case matters only for the name lookup.
     */
    private String bankcode;
    private String cardno;

    public String getBankcode() {
        return bankcode;
    }

    public void setBankcode(String bankcode) {
        this.bankcode = bankcode;
    }

    public String getCardno() {
        return cardno;
    }

    public void setCardno(String cardno) {
        this.cardno = cardno;
    }
}
