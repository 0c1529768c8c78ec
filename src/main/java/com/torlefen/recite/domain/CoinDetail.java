/*
 * Describes one line of coin history: a use label, a date string, an amount string and whether it
 * is an expenditure. The constructor sets all four fields, and the setters can still change each
 * one later.
 */
package com.torlefen.recite.domain;

public class CoinDetail {
    private String use;
    private String date;
    private String num;
    /**
     * true marks spending; false is the only other state, so a boolean cannot mark a third kind of
     * entry.
     */
    private boolean expenditure;

    /**
     * All four values are required, and no field is left at a default.
     */
    public CoinDetail(String use, String date, String num, boolean expenditure) {
        this.use = use;
        this.date = date;
        this.num = num;
        this.expenditure = expenditure;
    }

    public String getDate() {
        return date;
    }

    public String getNum() {
        return num;
    }

    public String getUse() {
        return use;
    }

    public boolean isExpenditure() {
        return expenditure;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public void setExpenditure(boolean expenditure) {
        this.expenditure = expenditure;
    }

    public void setNum(String num) {
        this.num = num;
    }

    public void setUse(String use) {
        this.use = use;
    }
}
