/*
 * Names one order by its user id and order id, both plain strings stored as given, with no check
 * that either is present.
 */
package com.zenmezo.jyw.request;

import android.content.Context;

/**
 * Request body for the details and repayments of one investment order.
 */
public class GetinvestorderBody extends BaseBody {
    private String userid;
    private String orderid;

    public GetinvestorderBody(Context context) {
        super(context);
    }

    public void setUserid(String userid) {
        this.userid = userid;
    }

    public void setOrderid(String orderid) {
        this.orderid = orderid;
    }
}
