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

    public String getUserid() {
        return userid;
    }

    public void setUserid(String userid) {
        this.userid = userid;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getUsercid() {
        return usercid;
    }

    public void setUsercid(String usercid) {
        this.usercid = usercid;
    }
}
