/*
 * Extends BaseJson with one data field holding a list of Cdkey entities, read and written through
 * its getter and setter.
 */
package com.torlefen.recite.restful.RestModel;

import com.torlefen.recite.dao.entity.Cdkey;

import java.util.List;

public class ExangeListJson extends BaseJson {
    private List<Cdkey> data;

    public List<Cdkey> getData() {
        return data;
    }

    public void setData(List<Cdkey> data) {
        this.data = data;
    }
}
