/*
 * Holds the certification flag as an int, together with the username and usercid strings that come
 * with it.
 */
package com.zenmezo.jyw.response;

/**
 * Certification state of the user; certification 0 means not certified.
 */
public class IsauthenResp extends BaseResp {
    /**
     * Because this is an int, a reply without the field leaves it at 0, which reads as not
     * certified.
     */
    private int certification;
    private String username;
    private String usercid;

    public int getCertification() {
        return certification;
    }

    public void setCertification(int certification) {
        this.certification = certification;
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
