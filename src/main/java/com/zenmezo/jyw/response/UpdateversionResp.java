/*
 * Carries the newest version's number, name, download address and notes. UpdateDialog.showUpdate
 * reads versioncode, versionname and content, and its download step reads url and versioncode.
 */
package com.zenmezo.jyw.response;

/**
 * The newest app version. UpdateDialog compares versioncode with the installed versionCode.
 */
public class UpdateversionResp extends BaseResp {
    /**
     * Because this is an int, a reply without it leaves 0. That is never above an installed code
     * of 0 or more, so no dialog appears.
     */
    private int versioncode; // 最新版本号
    private String versionname; // 版本名
    private String url; // 下载地址
    private String content; // 更新说明

    public int getVersioncode() {
        return versioncode;
    }

    public void setVersioncode(int versioncode) {
        this.versioncode = versioncode;
    }

    public String getVersionname() {
        return versionname;
    }

    public void setVersionname(String versionname) {
        this.versionname = versionname;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }
}
