/*
 * Describes one row in a multi-type list: a name, content text, and icon text with its colour,
 * plus an int type. The MultiItemEntity contract reads that type through getItemType to pick the
 * row layout. One constructor fills the display fields and the other sets only the type, so a list
 * can mix layout-only rows with content rows.
 */
package com.torlefen.recite.domain;

import com.chad.library.adapter.base.entity.MultiItemEntity;

public class QQGroup implements MultiItemEntity {

    private int type;//用于区分Item
    private String name;
    private String content;
    private String iconContent;
    private String iconColor;

    /**
     * Leaves type at 0, so rows built this way report item type 0 unless setType is called
     * afterwards.
     */
    public QQGroup(String iconContent, String iconColor, String name, String content) {
        this.iconContent = iconContent;
        this.iconColor = iconColor;
        this.name = name;
        this.content = content;
    }

    /**
     * Sets only the item type; name, content and both icon fields stay null.
     */
    public QQGroup(int type) {
        this.type = type;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getIconColor() {
        return iconColor;
    }

    public void setIconColor(String iconColor) {
        this.iconColor = iconColor;
    }

    public String getIconContent() {
        return iconContent;
    }

    public void setIconContent(String iconContent) {
        this.iconContent = iconContent;
    }

    /**
     * Delegates to getType, so a later setType call changes which layout the list uses for this
     * row.
     */
    @Override
    public int getItemType() {
        return getType();
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }
}
