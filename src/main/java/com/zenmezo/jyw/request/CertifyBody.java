/*
 * Carries the user id, real name and ID card number for certification, each stored as given with
 * no format or length checks.
 */
package com.zenmezo.jyw.request;

import android.content.Context;

/**
 * Request body for real-name certification: the name and the ID card number.
 */
public class CertifyBody extends BaseBody {
    private String userid;
    private String username; // 真实姓名
    private String usercid; // 身份证

    public CertifyBody(Context context) {
        super(context);
    }

    public void setUserid(String userid) {
        this.userid = userid;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public void setUsercid(String usercid) {
        this.usercid = usercid;
    }
}
