/*
 * Extends BaseJson with one data field holding a list of Punch entities, exposed through a getter
 * and setter.
 */
package com.torlefen.recite.restful.RestModel;

import com.torlefen.recite.dao.entity.Punch;

import java.util.List;

public class PunchListJson extends BaseJson {

    public List<Punch> getData() {
        return data;
    }

    public void setData(List<Punch> data) {
        this.data = data;
    }

    private List<Punch> data;
}
