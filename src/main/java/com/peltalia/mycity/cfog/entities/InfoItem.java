/*
 * Holds a title and content string pair, set by the constructor and changeable through setters;
 * neither value is checked, so either may be null.
 */
package com.peltalia.mycity.cfog.entities;

public class InfoItem {

    private String titleText;
    private String contentText;

    public InfoItem(String titleText, String contentText) {
        this.titleText = titleText;
        this.contentText = contentText;
    }

    public String getContentText() {
        return contentText;
    }

    public String getTitleText() {
        return titleText;
    }

    public void setContentText(String contentText) {
        this.contentText = contentText;
    }

    public void setTitleText(String titleText) {
        this.titleText = titleText;
    }
}
