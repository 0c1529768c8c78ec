/*
 * Represents one selectable study-amount option in a multi-type list, holding a number, a VIP flag
 * and a selected flag. The item type is derived from vip rather than stored.
 */
package com.torlefen.recite.domain;

import com.chad.library.adapter.base.entity.MultiItemEntity;

public class StudyDosage implements MultiItemEntity {

    private int number;
    private boolean vip;//区分是否是VIP类型
    private boolean select;//是否被选中

    /**
     * vip defaults to false, so this option reports item type 1.
     */
    public StudyDosage(int number) {
        this.number = number;
    }

    public StudyDosage(int number, boolean vip) {
        this.number = number;
        this.vip = vip;
    }

    @Override
    public int getItemType() {
        // VIP options map to type 0 and ordinary ones to 1; for example, new StudyDosage(20)
        // reports 1 and new StudyDosage(20, true) reports 0.
        if(vip){
            return 0;
        }else {
            return 1;
        }
    }

    public int getNumber() {
        return number;
    }

    public void setNumber(int number) {
        this.number = number;
    }

    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }

    public boolean isVip() {
        return vip;
    }

    public void setVip(boolean vip) {
        this.vip = vip;
    }
}
