/*
 * Holds one carousel banner. The fields are filled through the setters, all three are Strings, and
 * any field that is never set stays null.
 */
package com.zenmezo.jyw.bean;

import com.zenmezo.jyw.utils.BaseBean;

/**
 * One home carousel banner: url is the image, link the page a tap opens (only links longer than
 * 10 characters are opened) and binfo the title of that page.
 */
public class Banner extends BaseBean {
    private String url; // 图片地址
    private String link; // 点击打开的页面
    private String binfo; // 页面标题

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    /**
     * May be null or short; only a link longer than 10 characters opens a page.
     */
    public String getLink() {
        return link;
    }

    public void setLink(String link) {
        this.link = link;
    }

    public String getBinfo() {
        return binfo;
    }

    public void setBinfo(String binfo) {
        this.binfo = binfo;
    }
}
