/*
 * Sends only the user id, stored as given, plus the auth fields inherited from BaseBody.
 */
package com.zenmezo.jyw.request;

import android.content.Context;

/**
 * Request body reporting a Moments share.
 */
public class WeiXinShareBody extends BaseBody {
    private String userid;

    public WeiXinShareBody(Context context) {
        super(context);
    }

    public void setUserid(String userid) {
        this.userid = userid;
    }
}
