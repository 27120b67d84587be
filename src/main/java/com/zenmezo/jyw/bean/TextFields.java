package com.zenmezo.jyw.bean;

import com.zenmezo.jyw.utils.BaseBean;

/**
 * One carousel page: second is the image url, third a label.
 */
public class TextFields extends BaseBean {
    private String second;
    private String third;

    public String getSecond() {
        return second;
    }

    public void setSecond(String second) {
        this.second = second;
    }

    public void setThird(String third) {
        this.third = third;
    }
}
