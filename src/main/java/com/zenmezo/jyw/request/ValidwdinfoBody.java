/*
 * Sends only the user id, stored as given, together with the auth fields inherited from BaseBody.
 */
package com.zenmezo.jyw.request;

import android.content.Context;

/**
 * Request body for the withdrawal figures (free withdrawals left and balance).
 */
public class ValidwdinfoBody extends BaseBody {
    private String userid;

    public ValidwdinfoBody(Context context) {
        super(context);
    }

    public void setUserid(String userid) {
        this.userid = userid;
    }
}
