/*
 * Gives every request body a Context its subclasses can use and the three auth fields. Those
 * fields are serialized alongside each subclass's own fields.
 */
package com.zenmezo.jyw.request;

import android.content.Context;

/**
 * Base of every request body. The Context is transient, so Gson leaves it out of the JSON; sign,
 * token and reftoken are set by ApiService just before a call goes out (sign last, because
 * CommonUtils.signRequest covers every other field).
 */
public class BaseBody {
    protected transient Context context;
    /**
     * There are no getters. These fields are only written through the setters and read back by
     * serialization.
     */
    private String sign;
    private String token;
    private String reftoken;

    public BaseBody(Context context) {
        this.context = context;
    }

    public void setSign(String sign) {
        this.sign = sign;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public void setReftoken(String reftoken) {
        this.reftoken = reftoken;
    }
}
