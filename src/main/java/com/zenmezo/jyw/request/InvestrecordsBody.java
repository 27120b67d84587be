/*
 * Requests one page of a project's investment records by project id and page bounds.
 */
package com.zenmezo.jyw.request;

import android.content.Context;

/**
 * Request body for one page of the investment records of one project; count is the page size.
 */
public class InvestrecordsBody extends BaseBody {
    private String id;
    private int startpage;
    private int endpage;
    /**
     * Named count here, while GetfundsBody and others use percount, so the JSON key differs
     * between these bodies.
     */
    private int count;

    public InvestrecordsBody(Context context) {
        super(context);
    }

    public void setId(String id) {
        this.id = id;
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
