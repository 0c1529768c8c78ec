/*
 * Extends BaseJson with one data field holding a list of LmBanner entities, read and written
 * through its getter and setter.
 */
package com.torlefen.recite.restful.RestModel;

import com.torlefen.recite.dao.entity.LmBanner;

import java.util.List;

public class BannerJson extends BaseJson {
    private List<LmBanner> data;

    public List<LmBanner> getData() {
        return data;
    }

    public void setData(List<LmBanner> data) {
        this.data = data;
    }
}
