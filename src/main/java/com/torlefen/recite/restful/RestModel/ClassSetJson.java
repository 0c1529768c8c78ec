/*
 * Extends BaseJson with a single data field holding one ClassInfo, exposed through a getter and
 * setter.
 */
package com.torlefen.recite.restful.RestModel;

import com.torlefen.recite.dao.entity.ClassInfo;

public class ClassSetJson extends BaseJson {
    private ClassInfo data;

    public ClassInfo getData() {
        return data;
    }

    public void setData(ClassInfo data) {
        this.data = data;
    }
}
