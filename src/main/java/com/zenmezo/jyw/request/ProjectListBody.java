package com.zenmezo.jyw.request;

import android.content.Context;

/**
 * Request body for one page of projects; term and rate are the filter values, null when not
 * picked.
 */
public class ProjectListBody extends BaseBody {
    private int startpage;
    private int endpage;
    private int count;
    private String term;
    private String rate;

    public ProjectListBody(Context context) {
        super(context);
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

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public String getTerm() {
        return term;
    }

    public void setTerm(String term) {
        this.term = term;
    }

    public String getRate() {
        return rate;
    }

    public void setRate(String rate) {
        this.rate = rate;
    }
}
