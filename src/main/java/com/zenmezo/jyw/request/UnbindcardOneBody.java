/*
 * Sends only the user id, stored as given, along with the auth fields inherited from BaseBody.
 */
package com.zenmezo.jyw.request;

import android.content.Context;

/**
 * Request body for the first step of unbinding the bank card.
 */
public class UnbindcardOneBody extends BaseBody {
    private String userid;

    public UnbindcardOneBody(Context context) {
        super(context);
    }

    public void setUserid(String userid) {
        this.userid = userid;
    }
}
