/*
 * Holds an int result code, which decides how html is read, plus the html string itself. result is
 * 0 when never set, which falls on the first listed case.
 */
package com.zenmezo.jyw.response;

/**
 * Reply to a payment: result 0 no account, 1 not certified, 2 no pay password (html is then the
 * page url), 3 html is the payment page.
 */
public class PayResp extends BaseResp {
    private int result;
    private String html;

    public int getResult() {
        return result;
    }

    public void setResult(int result) {
        this.result = result;
    }

    public String getHtml() {
        return html;
    }

    public void setHtml(String html) {
        this.html = html;
    }
}
