/*
 * Extends BaseJson with one data field holding a list of FamWord objects, exposed through a getter
 * and setter.
 */
package com.torlefen.recite.restful.RestModel;

import com.torlefen.recite.domain.FamWord;

import java.util.List;

public class FamWordJson extends BaseJson {

    private List<FamWord> data;

    public List<FamWord> getData() {
        return data;
    }

    public void setData(List<FamWord> data) {
        this.data = data;
    }
}
