package com.torlefen.recite.restful.RestModel;

import com.torlefen.recite.dao.entity.Notify;

import java.util.List;

/**
 * Response whose data is a list of Notify. It is null until set.
 */
public class NotifyJson extends BaseJson {
    private List<Notify> data;

    public List<Notify> getData() {
        return data;
    }

    public void setData(List<Notify> data) {
        this.data = data;
    }
}
