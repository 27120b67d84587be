/*
 * Carries a single money string. It is text, so convert it with CommonUtils before doing
 * arithmetic or formatting it.
 */
package com.zenmezo.jyw.response;

/**
 * Amount of the red envelopes just opened, as text.
 */
public class OpenRedResp extends BaseResp {
    private String money;

    public String getMoney() {
        return money;
    }

    public void setMoney(String money) {
        this.money = money;
    }
}
