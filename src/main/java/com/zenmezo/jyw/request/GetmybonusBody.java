/*
 * Holds the user id and the three paging ints for one page of red envelopes.
 */
package com.zenmezo.jyw.request;

import android.content.Context;

/**
 * Request body for one page of the user's red envelopes.
 */
public class GetmybonusBody extends BaseBody {
    private String userid;
    /**
     * Each int is sent as 0 if its setter is never called, since an int cannot be null.
     */
    private int startpage;
    private int endpage;
    private int percount;

    public GetmybonusBody(Context context) {
        super(context);
    }

    public void setUserid(String userid) {
        this.userid = userid;
    }

    public void setStartpage(int startpage) {
        this.startpage = startpage;
    }

    public void setEndpage(int endpage) {
        this.endpage = endpage;
    }

    public void setPercount(int percount) {
        this.percount = percount;
    }
}
