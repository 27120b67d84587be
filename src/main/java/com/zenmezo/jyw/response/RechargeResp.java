/*
 * Holds the result code together with two strings, url and html. Which string carries content
 * depends on result, and the other may be null. result is 0 when never set.
 */
package com.zenmezo.jyw.response;

/**
 * Reply to a recharge: result 0 no account, 1 not certified, 2 no pay password (url), 3 html is
 * the payment page.
 */
public class RechargeResp extends BaseResp {
    private int result;
    private String url;
    private String html;

    public int getResult() {
        return result;
    }

    public void setResult(int result) {
        this.result = result;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getHtml() {
        return html;
    }

    public void setHtml(String html) {
        this.html = html;
    }
}
