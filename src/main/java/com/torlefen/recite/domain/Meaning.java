/*
 * Pairs a meaning text with a meanType label; both are plain mutable strings that start null.
 */
package com.torlefen.recite.domain;

public class Meaning {
    private String mean;
    private String meanType;

    public String getMean() {
        return mean;
    }

    public String getMeanType() {
        return meanType;
    }

    public void setMean(String mean) {
        this.mean = mean;
    }

    public void setMeanType(String meanType) {
        this.meanType = meanType;
    }
}
