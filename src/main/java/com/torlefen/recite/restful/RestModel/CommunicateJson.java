/*
 * Extends BaseJson with one data field holding a list of Communicate objects, read and written
 * through its getter and setter.
 */
package com.torlefen.recite.restful.RestModel;

import com.torlefen.recite.domain.Communicate;

import java.util.List;

public class CommunicateJson extends BaseJson {
    private List<Communicate> data;

    public List<Communicate> getData() {
        return data;
    }

    public void setData(List<Communicate> data) {
        this.data = data;
    }
}
