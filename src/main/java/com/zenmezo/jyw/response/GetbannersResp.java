/*
 * Wraps the home-page banner list on top of the BaseResp fields. The getter returns the held list
 * itself, not a copy.
 */
package com.zenmezo.jyw.response;

import com.zenmezo.jyw.bean.Banner;

import java.util.List;

/**
 * Banner list of the home page. banners stays null until it is set.
 */
public class GetbannersResp extends BaseResp {
    private List<Banner> banners;

    public List<Banner> getBanners() {
        return banners;
    }

    public void setBanners(List<Banner> banners) {
        this.banners = banners;
    }
}
