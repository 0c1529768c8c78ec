/*
 * Models one entry of a settings list that is rendered by type. getItemType returns the int type
 * field, while the other fields carry an aid, a title, a description, a switch state and a
 * theme-colour flag. Each constructor fills a different subset, so skipped fields keep Java
 * defaults (0, null, false). No constructor sets themeColor; it changes only through its setter.
 */
package com.torlefen.recite.domain;

import com.chad.library.adapter.base.entity.MultiItemEntity;

public class Setting implements MultiItemEntity {

    private int aid;
    private String title;//标题
    private String content;//介绍
    private int type;//用于区分Item
    private boolean open;//用于开关
    private boolean themeColor;//是否是主题颜色

    /**
     * Title and content stay null, so this suits rows defined only by their layout type.
     */
    public Setting(int type) {
        this.type = type;
    }

    public Setting(int aid, String title, String content, int type) {
        this.aid = aid;
        this.title = title;
        this.content = content;
        this.type = type;
    }

    //开关设置
    public Setting(int aid, String title, boolean open, int type) {
        // content stays null for entries built this way; only open carries their state.
        this.aid = aid;
        this.title = title;
        this.open = open;
        this.type = type;
    }

    public Setting(String title, int type) {
        this.title = title;
        this.type = type;
    }

    /**
     * type stays 0 here, so this entry reports item type 0.
     */
    public Setting(String title) {
        this.title = title;
    }

    public int getAid() {
        return aid;
    }

    public void setAid(int aid) {
        this.aid = aid;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    @Override
    public int getItemType() {
        return getType();
    }

    /**
     * Returns a boolean but uses a get prefix rather than is, unlike isOpen.
     */
    public boolean getThemeColor() {
        return themeColor;
    }

    public void setThemeColor(boolean themeColor) {
        this.themeColor = themeColor;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public boolean isOpen() {
        return open;
    }

    public void setOpen(boolean open) {
        this.open = open;
    }


}
