/*
 * Carries the mobile number and password as given. The sign and token fields from BaseBody are
 * serialized with them.
 */
package com.zenmezo.jyw.request;

import android.content.Context;

/**
 * Request body for logging in with mobile number and password.
 */
public class LoginBody extends BaseBody {
    private String mobileno;
    private String password;

    public LoginBody(Context context) {
        super(context);
    }

    public void setMobileno(String mobileno) {
        this.mobileno = mobileno;
    }

    public void setPassword(String password) {
        this.password = password;
    }
}
