/*
 * Sends the user id and the email address to bind, both stored as given, and hands the Context up
 * to BaseBody.
 */
package com.zenmezo.jyw.request;

import android.content.Context;

/**
 * Request body for binding or changing the bank email address.
 */
public class BankEmailBody extends BaseBody {
    private String userid;
    private String email;

    public BankEmailBody(Context context) {
        super(context);
    }

    public void setUserid(String userid) {
        this.userid = userid;
    }

    public void setEmail(String email) {
        this.email = email;
    }
}
