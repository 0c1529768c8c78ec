package com.torlefen.recite.restful.RestModel;

import com.torlefen.recite.dao.entity.Product;

import java.util.List;

/**
 * Response whose data is a list of Product. It is null until set.
 */
public class ProductJson extends BaseJson {
    private List<Product> data;

    public List<Product> getData() {
        return data;
    }

    public void setData(List<Product> data) {
        this.data = data;
    }
}
