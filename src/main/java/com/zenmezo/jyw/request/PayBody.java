package com.zenmezo.jyw.request;

import android.content.Context;

/**
 * Request body for paying an investment; shares is the amount to invest.
 */
public class PayBody extends BaseBody {
    private String userid;
    private String id;
    private int shares;
    private String paychannel;

    public PayBody(Context context) {
        super(context);
    }

    public String getUserid() {
        return userid;
    }

    public void setUserid(String userid) {
        this.userid = userid;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public int getShares() {
        return shares;
    }

    public void setShares(int shares) {
        this.shares = shares;
    }

    public String getPaychannel() {
        return paychannel;
    }

    public void setPaychannel(String paychannel) {
        this.paychannel = paychannel;
    }
}
