/*
 * Carries an invitation summary beside the BaseResp fields: a count, two addresses for sharing,
 * and the records list. Every field stays null until its setter is called.
 */
package com.zenmezo.jyw.response;

import com.zenmezo.jyw.bean.InvitationRecord;

import java.util.List;

/**
 * Invitation count, share image and link, and one page of invitation records.
 */
public class GetinvitersResp extends BaseResp {
    /**
     * The count is kept as text, so it must be parsed before any arithmetic, for example with
     * CommonUtils.parseIntValue.
     */
    private String number; // 邀请人数
    private String imgUrl;
    private String url;
    private List<InvitationRecord> records;

    public String getNumber() {
        return number;
    }

    public void setNumber(String number) {
        this.number = number;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public List<InvitationRecord> getRecords() {
        return records;
    }

    public void setRecords(List<InvitationRecord> records) {
        this.records = records;
    }
}
