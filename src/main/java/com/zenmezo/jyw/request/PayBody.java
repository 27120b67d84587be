/*
 * Carries the user id, project id, amount and pay channel for paying an investment, each stored as
 * given.
 */
package com.zenmezo.jyw.request;

import android.content.Context;

/**
 * Request body for paying an investment; shares is the amount to invest.
 */
public class PayBody extends BaseBody {
    private String userid;
    private String id;
    /**
     * Kept as an int, so only whole amounts fit; it is 0 when setShares is never called.
     */
    private int shares;
    private String paychannel;

    public PayBody(Context context) {
        super(context);
    }

    public void setUserid(String userid) {
        this.userid = userid;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setShares(int shares) {
        this.shares = shares;
    }

    public void setPaychannel(String paychannel) {
        this.paychannel = paychannel;
    }
}
