/*
 * Row for a multi-type list that holds content text, a clock flag and a type. getItemType returns
 * that type unchanged as the view type. Only the implicit no-argument constructor exists, so type
 * starts at 0 until setType is called.
 */
package com.torlefen.recite.domain;

import com.chad.library.adapter.base.entity.MultiItemEntity;

public class DateEntity implements MultiItemEntity {
    private int type;
    private String content;
    private boolean clock;

    public String getContent() {
        return content;
    }

    @Override
    public int getItemType() {
        return getType();
    }

    public int getType() {
        return type;
    }

    public boolean isClock() {
        return clock;
    }

    public void setClock(boolean clock) {
        this.clock = clock;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setType(int type) {
        this.type = type;
    }
}
