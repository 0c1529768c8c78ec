/*
 * Extends BaseJson with a single data field holding one Wordbook, exposed through a getter and
 * setter.
 */
package com.torlefen.recite.restful.RestModel;

import com.torlefen.recite.dao.entity.Wordbook;

public class BookJson extends BaseJson {
    private Wordbook data;

    public Wordbook getData() {
        return data;
    }

    public void setData(Wordbook data) {
        this.data = data;
    }
}
