/*
 * Bundles a user id, a list of Punch records and a sign string into one upload payload. lemonId is
 * a boxed Integer and so can be null, unlike the int id in UploadFamWord. The list is held by
 * reference, so later changes to the caller's list show through here.
 */
package com.torlefen.recite.domain;

import com.torlefen.recite.dao.entity.Punch;

import java.util.List;

public class UploadPunch {

    Integer lemonId;
    List<Punch> list;
    String sign;

    public Integer getLemonId() {
        return lemonId;
    }

    public List<Punch> getList() {
        return list;
    }

    public String getSign() {
        return sign;
    }

    public void setLemonId(Integer lemonId) {
        this.lemonId = lemonId;
    }

    public void setList(List<Punch> list) {
        this.list = list;
    }

    public void setSign(String sign) {
        this.sign = sign;
    }
}
