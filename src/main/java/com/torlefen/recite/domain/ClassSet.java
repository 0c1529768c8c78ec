/*
 * Entry for a multi-type list adapter. getItemType returns the type field, so each row's view type
 * is whatever type was passed to a constructor or to setType. Each of the three constructors fills
 * more of tip, content and tag than the one before, and icon is only set through setIcon.
 */
package com.torlefen.recite.domain;

import com.chad.library.adapter.base.entity.MultiItemEntity;

public class ClassSet implements MultiItemEntity {
    private String tip;
    private String content;
    private String icon;
    /**
     * Stays 0 when either of the two shorter constructors is used.
     */
    private int tag;
    private int type;

    /**
     * Leaves tip, content and icon null and tag 0, for rows that need only a view type.
     */
    public ClassSet(int type) {
        this.type = type;
    }

    public ClassSet(String tip, String content, int type) {
        this.tip = tip;
        this.content = content;
        this.type = type;
    }

    public ClassSet(String tip, String content, int tag, int type) {
        this.tip = tip;
        this.content = content;
        this.tag = tag;
        this.type = type;
    }

    public String getContent() {
        return content;
    }

    public String getIcon() {
        return icon;
    }

    @Override
    public int getItemType() {
        // Delegates to getType, so a later setType also changes the reported item type.
        return getType();
    }

    public int getTag() {
        return tag;
    }

    public String getTip() {
        return tip;
    }

    public int getType() {
        return type;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public void setTag(int tag) {
        this.tag = tag;
    }

    public void setTip(String tip) {
        this.tip = tip;
    }

    public void setType(int type) {
        this.type = type;
    }
}
