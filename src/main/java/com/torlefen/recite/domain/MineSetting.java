/*
 * Settings row for a multi-type adapter: an icon value, a name, optional content, an arrow flag, a
 * sync flag and a type that getItemType returns as the view type. The three constructors fill
 * different fields: the five-argument one takes showArrow as an argument, the two shorter ones
 * force it to true, and only the four- and five-argument ones set content. No constructor sets
 * needSync, so it starts false.
 */
package com.torlefen.recite.domain;

import com.chad.library.adapter.base.entity.MultiItemEntity;

public class MineSetting implements MultiItemEntity {

    private int iconRes;

    private String name;

    private String content;

    private boolean showArrow;

    /**
     * Changed only through setNeedSync; no constructor touches it.
     */
    private boolean needSync;

    private int type;

    /**
     * The only constructor that can produce showArrow false.
     */
    public MineSetting(int iconRes, String name, String content, boolean showArrow, int type) {
        this.iconRes = iconRes;
        this.name = name;
        this.content = content;
        this.showArrow = showArrow;
        this.type = type;
    }

    /**
     * content stays null here, so getContent returns null unless setContent is called.
     */
    public MineSetting(int iconRes, String name, int type) {
        this.iconRes = iconRes;
        this.name = name;
        this.showArrow = true;
        this.type = type;
    }

    /**
     * Same as the three-argument form, but with content; showArrow is still forced to true.
     */
    public MineSetting(int iconRes, String name, String content, int type) {
        this.iconRes = iconRes;
        this.name = name;
        this.content = content;
        this.showArrow = true;
        this.type = type;
    }

    public String getContent() {
        return content;
    }

    public int getIconRes() {
        return iconRes;
    }

    @Override
    public int getItemType() {
        return type;
    }

    public String getName() {
        return name;
    }

    public int getType() {
        return type;
    }

    public boolean isNeedSync() {
        return needSync;
    }

    public boolean isShowArrow() {
        return showArrow;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setIconRes(int iconRes) {
        this.iconRes = iconRes;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setNeedSync(boolean needSync) {
        this.needSync = needSync;
    }

    public void setShowArrow(boolean showArrow) {
        this.showArrow = showArrow;
    }

    public void setType(int type) {
        this.type = type;
    }
}
