/*
 * Request body for an auth-code request, carrying a mobile number, user id, code flag, amount and
 * project number as strings on top of what BaseBody builds from the Context. None of the five
 * fields gets a value here, so each stays null until its setter is called. toString renders them
 * as name='value' pairs, with an unset field showing as 'null'.
 */
package com.zenmezo.jyw.request;

import android.content.Context;

public class AuthcodeBody extends BaseBody{
    private String mobileno;
    private String userid;
    private String codeflag;
    private String amount;
    private String projectno;
    public String getMobileno() {
        return mobileno;
    }

    public void setMobileno(String mobileno) {
        this.mobileno = mobileno;
    }

    public String getUserid() {
        return userid;
    }

    public void setUserid(String userid) {
        this.userid = userid;
    }

    public String getCodeflag() {
        return codeflag;
    }

    public void setCodeflag(String codeflag) {
        this.codeflag = codeflag;
    }

    public String getAmount() {
        return amount;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public String getProjectno() {
        return projectno;
    }

    public void setProjectno(String projectno) {
        this.projectno = projectno;
    }

    /**
     * Passes the Context to BaseBody and sets none of this class's fields.
     */
    public AuthcodeBody(Context context) {
        super(context);
    }

    @Override
    public String toString() {
        return "AuthcodeBody{" +
                "mobileno='" + mobileno + '\'' +
                ", userid='" + userid + '\'' +
                ", codeflag='" + codeflag + '\'' +
                ", amount='" + amount + '\'' +
                ", projectno='" + projectno + '\'' +
                '}';
    }
}
