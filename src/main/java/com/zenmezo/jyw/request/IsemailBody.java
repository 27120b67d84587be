/*
 * Sends only the user id, stored as given, together with the auth fields inherited from BaseBody.
 */
package com.zenmezo.jyw.request;

import android.content.Context;

/**
 * Request body asking whether the user has bound an email address.
 */
public class IsemailBody extends BaseBody {
    private String userid;

    public IsemailBody(Context context) {
        super(context);
    }

    public void setUserid(String userid) {
        this.userid = userid;
    }
}
