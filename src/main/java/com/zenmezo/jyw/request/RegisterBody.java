/*
 * Carries the mobile number, password, SMS code and referrer code for signing up, each stored as
 * given.
 */
package com.zenmezo.jyw.request;

import android.content.Context;

/**
 * Request body for signing up. refereeno is the optional referrer code.
 */
public class RegisterBody extends BaseBody {
    private String mobileno;
    private String password;
    private String authcode;
    /**
     * A null refereeno is left out by Gson's default settings, so a sign-up without a referrer
     * sends no key.
     */
    private String refereeno;

    public RegisterBody(Context context) {
        super(context);
    }

    public void setMobileno(String mobileno) {
        this.mobileno = mobileno;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public void setAuthcode(String authcode) {
        this.authcode = authcode;
    }

    public void setRefereeno(String refereeno) {
        this.refereeno = refereeno;
    }
}
