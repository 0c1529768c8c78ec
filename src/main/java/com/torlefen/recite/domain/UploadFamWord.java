/*
 * Bundles a user id with a list of FamWord entries for upload; setList stores the given reference,
 * and the list is null until set.
 */
package com.torlefen.recite.domain;

import java.util.List;

public class UploadFamWord {

    int lemonId;
    List<FamWord> list;

    public int getLemonId() {
        return lemonId;
    }

    public List<FamWord> getList() {
        return list;
    }

    public void setLemonId(int lemonId) {
        this.lemonId = lemonId;
    }

    public void setList(List<FamWord> list) {
        this.list = list;
    }
}
