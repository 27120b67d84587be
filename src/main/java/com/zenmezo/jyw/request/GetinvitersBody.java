package com.zenmezo.jyw.request;

import android.content.Context;

/**
 * Request body for one page of invitation records.
 */
public class GetinvitersBody extends BaseBody {
    private String userid;
    private String mobile;
    private int startpage;
    private int endpage;
    private int percount;

    public GetinvitersBody(Context context) {
        super(context);
    }

    public String getUserid() {
        return userid;
    }

    public void setUserid(String userid) {
        this.userid = userid;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public int getStartpage() {
        return startpage;
    }

    public void setStartpage(int startpage) {
        this.startpage = startpage;
    }

    public int getEndpage() {
        return endpage;
    }

    public void setEndpage(int endpage) {
        this.endpage = endpage;
    }

    public int getPercount() {
        return percount;
    }

    public void setPercount(int percount) {
        this.percount = percount;
    }
}
