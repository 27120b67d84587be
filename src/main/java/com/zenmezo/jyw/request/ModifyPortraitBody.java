/*
 * Sends the user id and the avatar name, both stored as given, with the inherited auth fields.
 */
package com.zenmezo.jyw.request;

import android.content.Context;

/**
 * Request body for changing the avatar; photo is the chosen avatar name.
 */
public class ModifyPortraitBody extends BaseBody {
    private String userid;
    private String photo;

    public ModifyPortraitBody(Context context) {
        super(context);
    }

    public void setUserid(String userid) {
        this.userid = userid;
    }

    public void setPhoto(String photo) {
        this.photo = photo;
    }
}
