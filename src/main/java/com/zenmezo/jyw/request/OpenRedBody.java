/*
 * Sends the user id and the flag that picks which red envelopes to open, both stored as given.
 */
package com.zenmezo.jyw.request;

import android.content.Context;

/**
 * Request body for opening red envelopes; flag is "one", "all" or "immediately".
 */
public class OpenRedBody extends BaseBody {
    private String userid;
    private String flag;

    public OpenRedBody(Context context) {
        super(context);
    }

    public void setUserid(String userid) {
        this.userid = userid;
    }

    public void setFlag(String flag) {
        this.flag = flag;
    }
}
