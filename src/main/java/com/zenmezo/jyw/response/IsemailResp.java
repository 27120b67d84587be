/*
 * Pairs the isbankemail flag with the email string. As an int, the flag is 0 when it is never set,
 * which reads as not bound.
 */
package com.zenmezo.jyw.response;

/**
 * Email binding state of the user; isbankemail 0 means not bound.
 */
public class IsemailResp extends BaseResp {
    private int isbankemail;
    private String email;

    public int getIsbankemail() {
        return isbankemail;
    }

    public void setIsbankemail(int isbankemail) {
        this.isbankemail = isbankemail;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }
}
