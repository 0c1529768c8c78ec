/*
 * One entry in the class-avatar picker list. Its type doubles as the adapter item type, which
 * selects the image, spacer or title layout. The select flag marks the chosen picture.
 */
package com.torlefen.recite.domain;

import com.chad.library.adapter.base.entity.MultiItemEntity;

/**
 * 选择班级头像列表的一项，type 即条目类型：0 图片，1、2 间隔，3 标题
 */
public class Icon implements MultiItemEntity {
    private String title;
    private int type;
    private boolean select;

    public Icon() {
    }

    public Icon(int type) {
        this.type = type;
    }

    public Icon(String title, int type) {
        this.title = title;
        this.type = type;
    }

    public String getTitle() {
        return title;
    }

    public int getType() {
        return type;
    }

    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }

    /**
     * Returns type unchanged, so the value given to the constructor picks the layout.
     */
    @Override
    public int getItemType() {
        return type;
    }
}
