/*
 * Holds two optional link strings, a picture link and a web link, as package-private fields with
 * plain accessors; both start null.
 */
package com.torlefen.recite.domain;

public class NotifyAddition {
    String pictureUrl;
    String webUrl;

    public String getPictureUrl() {
        return pictureUrl;
    }

    public String getWebUrl() {
        return webUrl;
    }

    public void setPictureUrl(String pictureUrl) {
        this.pictureUrl = pictureUrl;
    }

    public void setWebUrl(String webUrl) {
        this.webUrl = webUrl;
    }
}
