/*
 * Holds the user id, three optional filters and the paging values for a fund-record query. Every
 * setter stores its value as given, and nothing checks that startpage is not past endpage.
 */
package com.zenmezo.jyw.request;

import android.content.Context;

/**
 * Request body for one page of fund records. status, flag and type are the filter values, null
 * when not picked.
 */
public class GetfundsBody extends BaseBody {
    private String userid;
    private String status;
    private String flag;
    private String type;
    /**
     * The paging fields are ints. An unset one is sent as 0, while an unset filter is null, which
     * Gson leaves out by default.
     */
    private int startpage;
    private int endpage;
    private int percount;

    public GetfundsBody(Context context) {
        super(context);
    }

    public void setUserid(String userid) {
        this.userid = userid;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setFlag(String flag) {
        this.flag = flag;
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

    public void setPercount(int percount) {
        this.percount = percount;
    }
}
