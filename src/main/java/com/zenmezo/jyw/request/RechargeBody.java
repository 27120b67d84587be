/*
 * Carries the user id, amount and pay channel for a recharge, each stored as given.
 */
package com.zenmezo.jyw.request;

import android.content.Context;

/**
 * Request body for a recharge; the amount is the text as typed.
 */
public class RechargeBody extends BaseBody {
    private String userid;
    /**
     * A String, so no parsing happens here and an empty amount is sent unchanged.
     */
    private String amount;
    private String paychannel;

    public RechargeBody(Context context) {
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
