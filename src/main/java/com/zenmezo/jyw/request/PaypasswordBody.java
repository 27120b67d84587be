/*
 * Sends only the user id, stored as given, along with the auth fields inherited from BaseBody.
 */
package com.zenmezo.jyw.request;

import android.content.Context;

/**
 * Request body asking for the page that sets the pay password.
 */
public class PaypasswordBody extends BaseBody {
    private String userid;

    public PaypasswordBody(Context context) {
        super(context);
    }

    public void setUserid(String userid) {
        this.userid = userid;
    }
}
