/*
 * Request body for a forgotten-password reset, holding the mobile number, the new password, its
 * confirmation, the auth code and a type string on top of what BaseBody builds from the Context.
 * Nothing here checks that newpwd and confirmPWD match or that any field is set; each stays null
 * until its setter runs.
 */
package com.zenmezo.jyw.request;

import android.content.Context;

public class ForgetpwdBody extends BaseBody{
    private String mobileno;
    private String newpwd;
    private String confirmPWD;
    private String authcode;
    private String type;
    public String getMobileno() {
        return mobileno;
    }

    public void setMobileno(String mobileno) {
        this.mobileno = mobileno;
    }

    public String getNewpwd() {
        return newpwd;
    }

    public void setNewpwd(String newpwd) {
        this.newpwd = newpwd;
    }

    public String getConfirmPWD() {
        return confirmPWD;
    }

    public void setConfirmPWD(String confirmPWD) {
        this.confirmPWD = confirmPWD;
    }

    public String getAuthcode() {
        return authcode;
    }

    public void setAuthcode(String authcode) {
        this.authcode = authcode;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    /**
     * Passes the Context to BaseBody and leaves all five fields unset.
     */
    public ForgetpwdBody(Context context) {
        super(context);
    }

    /**
     * Lists every field as name='value', so an unset type appears as type='null'.
     */
    @Override
    public String toString() {
        return "ForgetpwdBody{" +
                "mobileno='" + mobileno + '\'' +
                ", newpwd='" + newpwd + '\'' +
                ", confirmPWD='" + confirmPWD + '\'' +
                ", authcode='" + authcode + '\'' +
                ", type='" + type + '\'' +
                '}';
    }
}
