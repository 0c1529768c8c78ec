/*
 * Describes one coin package offer: the count and price as display strings, plus recommend and
 * select flags that start false after construction until they are set.
 */
package com.torlefen.recite.domain;

public class Coin {
    /**
     * num and price are strings, so comparing or adding amounts needs parsing first.
     */
    private String num;
    private String price;
    private boolean recommend;
    private boolean select;

    public Coin(String num, String price) {
        this.num = num;
        this.price = price;
    }

    public String getNum() {
        return num;
    }

    public String getPrice() {
        return price;
    }

    public boolean isRecommend() {
        return recommend;
    }

    public boolean isSelect() {
        return select;
    }

    public void setNum(String num) {
        this.num = num;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public void setRecommend(boolean recommend) {
        this.recommend = recommend;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }
}
