/*
 * Holds the paging values and two optional filters for one page of the project list, each stored
 * as given.
 */
package com.zenmezo.jyw.request;

import android.content.Context;

/**
 * Request body for one page of projects; term and rate are the filter values, null when not
 * picked.
 */
public class ProjectListBody extends BaseBody {
    private int startpage;
    private int endpage;
    /**
     * Named count, not percount, so the JSON key differs from GetfundsBody; unset ints go out as
     * 0.
     */
    private int count;
    private String term;
    private String rate;

    public ProjectListBody(Context context) {
        super(context);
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

    public void setTerm(String term) {
        this.term = term;
    }

    public void setRate(String rate) {
        this.rate = rate;
    }
}
