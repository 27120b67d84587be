/*
 * Sends only the user id, stored as given; the rest of the payload is the auth fields from
 * BaseBody.
 */
package com.zenmezo.jyw.request;

import android.content.Context;

/**
 * Request body for the account figures of one user.
 */
public class GetinfoBody extends BaseBody {
    private String userid;

    public GetinfoBody(Context context) {
        super(context);
    }

    public void setUserid(String userid) {
        this.userid = userid;
    }
}
