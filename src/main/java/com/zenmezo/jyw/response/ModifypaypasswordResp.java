/*
 * Carries a single url string beside the BaseResp fields. It stays null until setUrl is called.
 */
package com.zenmezo.jyw.response;

/**
 * Reply with the page that changes the pay password.
 */
public class ModifypaypasswordResp extends BaseResp {
    private String url;

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
