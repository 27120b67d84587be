/*
 * Carries the user id, amount and pay channel for a withdrawal, each stored as given.
 */
package com.zenmezo.jyw.request;

import android.content.Context;

/**
 * Request body for a withdrawal; the amount is the text as typed.
 */
public class WithdrawBody extends BaseBody {
    private String userid;
    /**
     * A String, so no parsing or range check happens here.
     */
    private String amount;
    private String paychannel;

    public WithdrawBody(Context context) {
        super(context);
    }

    public void setUserid(String userid) {
        this.userid = userid;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public void setPaychannel(String paychannel) {
        this.paychannel = paychannel;
    }
}
