/*
 * Carries the user id, SMS code and ticket. Each is a plain string stored as given, with no check
 * that the ticket is set.
 */
package com.zenmezo.jyw.request;

import android.content.Context;

/**
 * Request body for the second step of unbinding: the SMS code with the ticket from step one.
 */
public class UnbindcardTwoBody extends BaseBody {
    private String userid;
    private String code;
    private String ticket;

    public UnbindcardTwoBody(Context context) {
        super(context);
    }

    public void setUserid(String userid) {
        this.userid = userid;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setTicket(String ticket) {
        this.ticket = ticket;
    }
}
