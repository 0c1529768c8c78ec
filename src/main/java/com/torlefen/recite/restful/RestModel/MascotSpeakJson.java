/*
 * Extends BaseJson with one data field holding a list of MascotShow entities, read and written
 * through its getter and setter.
 */
package com.torlefen.recite.restful.RestModel;

import com.torlefen.recite.dao.entity.MascotShow;

import java.util.List;

public class MascotSpeakJson extends BaseJson {

    private List<MascotShow> data;

    public List<MascotShow> getData() {
        return data;
    }

    public void setData(List<MascotShow> data) {
        this.data = data;
    }

}
