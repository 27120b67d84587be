/*
 * Has the same four fields as PayBody: user id, project id, shares and pay channel. These ask for
 * the figures shown before paying.
 */
package com.zenmezo.jyw.request;

import android.content.Context;

/**
 * Request body for the figures shown before an investment is paid.
 */
public class PayinvestBody extends BaseBody {
    private String userid;
    private String id;
    /**
     * Kept as an int, so only whole amounts fit; it stays 0 when unset.
     */
    private int shares;
    private String paychannel;

    public PayinvestBody(Context context) {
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
