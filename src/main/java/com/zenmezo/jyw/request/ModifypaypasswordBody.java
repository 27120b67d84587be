/*
 * Sends only the user id, stored as given, along with the auth fields from BaseBody.
 */
package com.zenmezo.jyw.request;

import android.content.Context;

/**
 * Request body asking for the page that changes the pay password.
 */
public class ModifypaypasswordBody extends BaseBody {
    private String userid;

    public ModifypaypasswordBody(Context context) {
        super(context);
    }

    public void setUserid(String userid) {
        this.userid = userid;
    }
}
