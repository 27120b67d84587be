/*
 * Sends only the user id, stored as given, plus the inherited auth fields.
 */
package com.zenmezo.jyw.request;

import android.content.Context;

/**
 * Request body for logging out.
 */
public class LogoutBody extends BaseBody {
    private String userid;

    public LogoutBody(Context context) {
        super(context);
    }

    public void setUserid(String userid) {
        this.userid = userid;
    }
}
