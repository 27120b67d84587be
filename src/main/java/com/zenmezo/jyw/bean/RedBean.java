/*
 * Carries the text of one red packet as four strings with plain getters and setters. Nothing is
 * validated or combined here, so money and unit stay as received and any of them may be null.
 */
package com.zenmezo.jyw.bean;

import com.zenmezo.jyw.utils.BaseBean;

/**
 * A red packet shown by ActivityRedActivity; passed in the "redbean" extra.
 */
public class RedBean extends BaseBean {
    /**
     * Text rather than a number, so no parsing or rounding happens here.
     */
    private String money;
    private String unit;
    private String title;
    private String content;

    public String getMoney() {
        return money;
    }

    public void setMoney(String money) {
        this.money = money;
    }

    public String getUnit() {
        return unit;
    }

    public void setUnit(String unit) {
        this.unit = unit;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }
}
