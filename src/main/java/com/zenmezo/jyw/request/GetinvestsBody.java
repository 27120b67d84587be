/*
 * Holds the user id, two filters and the paging values for one page of the user's investments, all
 * stored as given by their setters.
 */
package com.zenmezo.jyw.request;

import android.content.Context;

/**
 * Request body for one page of the user's investments. flag and status are the filter values.
 */
public class GetinvestsBody extends BaseBody {
    private String userid;
    /**
     * Unset ints are sent as 0. An unset flag or status is null, which Gson leaves out by default.
     */
    private int startpage;
    private int endpage;
    private int percount;
    private String flag;
    private String status;

    public GetinvestsBody(Context context) {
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

    public void setFlag(String flag) {
        this.flag = flag;
    }

    public void setStatus(String status) {
        this.status = status;
    }
}
