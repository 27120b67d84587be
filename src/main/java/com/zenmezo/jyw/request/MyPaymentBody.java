/*
 * Holds the user id, the tab type and three paging ints for one page of the payment plan, each
 * stored as given.
 */
package com.zenmezo.jyw.request;

import android.content.Context;

/**
 * Request body for one page of the payment plan; type is the tab (R, D or null for all), count the
 * page size.
 */
public class MyPaymentBody extends BaseBody {
    private String userid;
    /**
     * A null type is left out by Gson's default settings, so the all tab sends no type key at all.
     */
    private String type;
    private int startpage;
    private int endpage;
    private int count;

    public MyPaymentBody(Context context) {
        super(context);
    }

    public void setUserid(String userid) {
        this.userid = userid;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setStartpage(int startpage) {
        this.startpage = startpage;
    }

    public void setEndpage(int endpage) {
        this.endpage = endpage;
    }

    public void setCount(int count) {
        this.count = count;
    }
}
