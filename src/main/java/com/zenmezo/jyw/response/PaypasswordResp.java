/*
 * Carries one url string beside the BaseResp fields. It is null until setUrl is called.
 */
package com.zenmezo.jyw.response;

/**
 * Reply with the page that sets the pay password.
 */
public class PaypasswordResp extends BaseResp {
    private String url;

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
