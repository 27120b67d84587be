/*
 * Sends only the user id, stored as given, along with the auth fields inherited from BaseBody.
 */
package com.zenmezo.jyw.request;

import android.content.Context;

/**
 * Request body for the user's bound bank cards.
 */
public class QuerycardsBody extends BaseBody {
    private String userid;

    public QuerycardsBody(Context context) {
        super(context);
    }

    public void setUserid(String userid) {
        this.userid = userid;
    }
}
