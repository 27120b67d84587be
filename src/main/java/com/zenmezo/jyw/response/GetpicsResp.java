/*
 * Holds two separate lists of image addresses, certList and imgList, beside the BaseResp fields.
 * Each list is null until it is set, and each entry is a plain string that CommonUtils.parseUri
 * can read.
 */
package com.zenmezo.jyw.response;


import java.util.List;

/**
 * Picture URLs of one project: certificates and asset images.
 */
public class GetpicsResp extends BaseResp {
    private List<String> certList;
    private List<String> imgList;

    public List<String> getCertList() {
        return certList;
    }

    public void setCertList(List<String> certList) {
        this.certList = certList;
    }

    public List<String> getImgList() {
        return imgList;
    }

    public void setImgList(List<String> imgList) {
        this.imgList = imgList;
    }
}
