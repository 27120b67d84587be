package com.zenmezo.jyw.request;

import android.content.Context;

/**
 * Request body for signing up. refereeno is the optional referrer code.
 */
public class RegisterBody extends BaseBody {
    private String mobileno;
    private String password;
    private String authcode;
    private String refereeno;

    public RegisterBody(Context context) {
        super(context);
    }

    public String getMobileno() {
        return mobileno;
    }

    public void setMobileno(String mobileno) {
        this.mobileno = mobileno;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public String getAuthcode() {
        return authcode;
    }

    public void setAuthcode(String authcode) {
        this.authcode = authcode;
    }

    public String getRefereeno() {
        return refereeno;
    }

    public void setRefereeno(String refereeno) {
        this.refereeno = refereeno;
    }
}
