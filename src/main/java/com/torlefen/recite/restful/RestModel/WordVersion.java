/*
 * Extends BaseJson with one data field holding a list of WordLibUpdate entries, read and written
 * through its getter and setter.
 */
package com.torlefen.recite.restful.RestModel;

import com.torlefen.recite.domain.WordLibUpdate;

import java.util.List;

public class WordVersion extends BaseJson {
    private List<WordLibUpdate> data;

    public List<WordLibUpdate> getData() {
        return data;
    }

    public void setData(List<WordLibUpdate> data) {
        this.data = data;
    }
}
