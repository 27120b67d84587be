package com.zenmezo.jyw.bean;

import com.zenmezo.jyw.utils.BaseBean;

/**
 * A menu row of MoreAdapter: level is the icon resource, label the title. visible picks the
 * divider, selected makes the row an exit button, active shows a status text that locked picks.
 */
public class FlaggedItem extends BaseBean {
    private int level;
    private String label;
    private boolean visible;
    private boolean selected;
    private boolean active;
    private boolean locked;

    public FlaggedItem(int level, String label, boolean visible, boolean selected, boolean active) {
        this(level, label, visible, selected, active, false);
    }

    public FlaggedItem(int level, String label, boolean visible, boolean selected, boolean active, boolean locked) {
        this.level = level;
        this.label = label;
        this.visible = visible;
        this.selected = selected;
        this.active = active;
        this.locked = locked;
    }

    public int getLevel() {
        return level;
    }

    public String getLabel() {
        return label;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public boolean isVisible() {
        return visible;
    }

    public boolean isSelected() {
        return selected;
    }

    public boolean isActive() {
        return active;
    }

    public boolean isLocked() {
        return locked;
    }
}
