/*
 * Holds the image url and label of one carousel page as two strings, each stored through a plain
 * setter.
 */
package com.zenmezo.jyw.bean;

import com.zenmezo.jyw.utils.BaseBean;

/**
 * One carousel page: url is the image url, content a label.
 */
public class TextFields extends BaseBean {
    private String url;
    private String content;

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setContent(String content) {
        this.content = content;
    }
}
