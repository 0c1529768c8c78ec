/*
 * Selectable amount option: a number, a vip flag and a select flag. getItemType always returns 0,
 * so all options share one view type, and select starts false under both constructors.
 */
package com.torlefen.recite.domain;

import com.chad.library.adapter.base.entity.MultiItemEntity;

public class Dosage implements MultiItemEntity {
    private int number;
    private boolean vip;
    private boolean select;

    /**
     * vip defaults to false with this constructor.
     */
    public Dosage(int number) {
        this.number = number;
    }

    public Dosage(int number, boolean vip) {
        this.number = number;
        this.vip = vip;
    }

    @Override
    public int getItemType() {
        return 0;
    }

    public int getNumber() {
        return number;
    }

    public boolean isSelect() {
        return select;
    }

    public boolean isVip() {
        return vip;
    }

    public void setNumber(int number) {
        this.number = number;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }

    public void setVip(boolean vip) {
        this.vip = vip;
    }
}
