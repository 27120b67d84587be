/*
 * Carries the user id with the old password, the new one and its repeat, each a plain string
 * stored as given.
 */
package com.zenmezo.jyw.request;

import android.content.Context;

/**
 * Request body for changing the login password. Nothing here checks that confirmPWD matches
 * newpwd.
 */
public class MfyloginpwdBody extends BaseBody {
    private String userid;
    private String oldpwd;
    private String newpwd;
    /**
     * This field breaks the lower-case naming of the others. Gson uses the field name as the key
     * unless told otherwise, so the key is confirmPWD.
     */
    private String confirmPWD;

    public MfyloginpwdBody(Context context) {
        super(context);
    }

    public void setUserid(String userid) {
        this.userid = userid;
    }

    public void setOldpwd(String oldpwd) {
        this.oldpwd = oldpwd;
    }

    public void setNewpwd(String newpwd) {
        this.newpwd = newpwd;
    }

    public void setConfirmPWD(String confirmPWD) {
        this.confirmPWD = confirmPWD;
    }
}
