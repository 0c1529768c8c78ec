/*
 * Holds one purchase option that pairs a month label with a coin cost, plus a selection flag.
 */
package com.torlefen.recite.domain;

public class BuyDeposit {
    private String month;
    private int coin;
    private boolean select;

    /**
     * Only month and coin are set here, so select starts false until setSelect changes it.
     */
    public BuyDeposit(String mont, int coin) {
        month = mont;
        this.coin = coin;
    }

    public int getCoin() {
        return coin;
    }

    public String getMonth() {
        return month;
    }

    public boolean isSelect() {
        return select;
    }

    public void setCoin(int coin) {
        this.coin = coin;
    }

    public void setMonth(String month) {
        this.month = month;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }
}
