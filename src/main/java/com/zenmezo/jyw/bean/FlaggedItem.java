/*
 * Describes one menu row of MoreAdapter. The icon and the four flags are fixed at construction.
 * label is the only field with a setter, so a row's title can change in place while its role
 * cannot.
 */
package com.zenmezo.jyw.bean;

import com.zenmezo.jyw.utils.BaseBean;

/**
 * A menu row of MoreAdapter: icon is the icon resource, label the title. visible picks the
 * divider, exitButton makes the row an exit button, statusShown shows a status text that done picks.
 */
public class FlaggedItem extends BaseBean {
    private int icon;
    private String label;
    private boolean visible;
    private boolean exitButton;
    private boolean statusShown;
    private boolean done;

    /**
     * The five-argument form chains to the full constructor with done set to false.
     */
    public FlaggedItem(int icon, String label, boolean visible, boolean exitButton, boolean statusShown) {
        this(icon, label, visible, exitButton, statusShown, false);
    }

    public FlaggedItem(int icon, String label, boolean visible, boolean exitButton, boolean statusShown, boolean done) {
        this.icon = icon;
        this.label = label;
        this.visible = visible;
        this.exitButton = exitButton;
        this.statusShown = statusShown;
        this.done = done;
    }

    public int getIcon() {
        return icon;
    }

    public String getLabel() {
        return label;
    }

    /**
     * The only setter, so a title can be replaced without building a new item.
     */
    public void setLabel(String label) {
        this.label = label;
    }

    public boolean isVisible() {
        return visible;
    }

    public boolean isExitButton() {
        return exitButton;
    }

    public boolean isStatusShown() {
        return statusShown;
    }

    /**
     * Only meaningful when statusShown is true; it picks which status text appears.
     */
    public boolean isDone() {
        return done;
    }
}
