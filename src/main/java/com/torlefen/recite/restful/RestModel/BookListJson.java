/*
 * Extends BaseJson with one data field holding a list of Wordbook entities, read and written
 * through its getter and setter.
 */
package com.torlefen.recite.restful.RestModel;

import com.torlefen.recite.dao.entity.Wordbook;

import java.util.List;

public class BookListJson extends BaseJson {

    private List<Wordbook> data;

    public List<Wordbook> getData() {
        return data;
    }

    public void setData(List<Wordbook> data) {
        this.data = data;
    }
}
