/*
 * Holds one account menu row. Its values are fixed in the constructor and there are no setters, so
 * changing a title means building a new bean.
 */
package com.zenmezo.jyw.bean;

import com.zenmezo.jyw.utils.BaseBean;

/**
 * One row of the account menu: an icon resource and a title.
 */
public class AccountBean extends BaseBean {
    private int icon;
    private String title;

    public AccountBean(int icon, String title) {
        this.icon = icon;
        this.title = title;
    }

    public int getIcon() {
        return icon;
    }

    public String getTitle() {
        return title;
    }
}
