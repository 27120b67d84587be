/*
 * Sends only the user id, stored as given, along with the auth fields inherited from BaseBody.
 */
package com.zenmezo.jyw.request;

import android.content.Context;

/**
 * Request body asking whether the user is certified.
 */
public class IsauthenBody extends BaseBody {
    private String userid;

    public IsauthenBody(Context context) {
        super(context);
    }

    public void setUserid(String userid) {
        this.userid = userid;
    }
}
