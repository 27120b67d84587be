/*
 * Holds one ticket string beside the BaseResp fields. It stays null until setTicket runs, and the
 * class does nothing else with it.
 */
package com.zenmezo.jyw.response;

/**
 * Reply to the first unbinding step; the ticket goes back with the SMS code in step two.
 */
public class UnbindcardOneResp extends BaseResp {
    private String ticket;

    public String getTicket() {
        return ticket;
    }

    public void setTicket(String ticket) {
        this.ticket = ticket;
    }
}
