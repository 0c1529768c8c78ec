package com.torlefen.recite.restful.RestModel;

import com.torlefen.recite.dao.entity.ClassInfo;

import java.util.List;

/**
 * Response whose data is a list of ClassInfo. It is null until set.
 */
public class ClassInfoJson extends BaseJson {
    private List<ClassInfo> data;

    public List<ClassInfo> getData() {
        return data;
    }

    public void setData(List<ClassInfo> data) {
        this.data = data;
    }
}
