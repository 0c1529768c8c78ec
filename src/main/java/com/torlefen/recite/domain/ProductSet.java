/*
 * Pairs one Product with a selection flag so a product list can mark picked entries; the flag
 * starts false and nothing here limits how many are selected.
 */
package com.torlefen.recite.domain;

import com.torlefen.recite.dao.entity.Product;

public class ProductSet {

    private Product product;
    private boolean isSelect;

    public Product getProduct() {
        return product;
    }

    public void setProduct(Product product) {
        this.product = product;
    }

    public boolean isSelect() {
        return isSelect;
    }

    public void setSelect(boolean select) {
        isSelect = select;
    }
}
