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
    private int startpage;
    private int endpage;
    private int percount;

    public GetfundsBody(Context context) {
        super(context);
    }

    public String getUserid() {
        return userid;
    }

    public void setUserid(String userid) {
        this.userid = userid;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getFlag() {
        return flag;
    }

    public void setFlag(String flag) {
        this.flag = flag;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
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
