/*
 * Extends BaseJson with a single data field holding one Study, exposed through a getter and
 * setter.
 */
package com.torlefen.recite.restful.RestModel;

import com.torlefen.recite.dao.entity.Study;

public class StudyJson extends BaseJson {
    private Study data;

    public Study getData() {
        return data;
    }

    public void setData(Study data) {
        this.data = data;
    }
}
