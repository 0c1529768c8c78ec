/*
 * Labelled value for display: the constructor sets a tip and content together, and the percentage
 * flag starts false and changes only through setPercentage.
 */
package com.torlefen.recite.domain;

public class MemberDetail {
    private String tip;
    /**
     * content is a string, so any percentage formatting is left to whoever builds or reads it.
     */
    private String content;
    private boolean percentage;

    public MemberDetail(String tip, String content) {
        this.tip = tip;
        this.content = content;
    }

    public String getContent() {
        return content;
    }

    public String getTip() {
        return tip;
    }

    public boolean isPercentage() {
        return percentage;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setPercentage(boolean percentage) {
        this.percentage = percentage;
    }

    public void setTip(String tip) {
        this.tip = tip;
    }
}
