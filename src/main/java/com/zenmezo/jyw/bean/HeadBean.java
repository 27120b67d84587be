/*
 * Holds one avatar choice for the head grid, fixed at construction. photo is the value sent to the
 * server, while the image resource id and the name are only displayed by HeadAdapter.
 */
package com.zenmezo.jyw.bean;

import com.zenmezo.jyw.utils.BaseBean;

/**
 * One avatar: photo is the name sent to the server, image its mipmap and name the caption.
 */
public class HeadBean extends BaseBean {
    private String photo;
    private int image;
    private String name;

    public HeadBean(String photo, int image, String name) {
        this.photo = photo;
        this.image = image;
        this.name = name;
    }

    public String getPhoto() {
        return photo;
    }

    public int getImage() {
        return image;
    }

    public String getName() {
        return name;
    }
}
