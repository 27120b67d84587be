/*
 * Asks for one page of invitation records by user id and mobile number. It carries page bounds and
 * page size as ints.
 */
package com.zenmezo.jyw.request;

import android.content.Context;

/**
 * Request body for one page of invitation records.
 */
public class GetinvitersBody extends BaseBody {
    private String userid;
    private String mobile;
    /**
     * The three paging ints default to 0 when their setters are not called, so a sent body always
     * has a number for each.
     */
    private int startpage;
    private int endpage;
    private int percount;

    public GetinvitersBody(Context context) {
        super(context);
    }

    public void setUserid(String userid) {
        this.userid = userid;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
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
