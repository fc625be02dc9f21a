/*
 * Plain holder for one dashboard tile: titles, an icon URL or image id, and a DynamicSectionObject
 * tag; it has no JSON annotations and is filled through its setters.
 */
package com.peltalia.mycity.view.model;

public class DynamicDashboarDAO {
    private String categoryTitle;
    private String iconURL;
    /**
     * Defaults to 0 until setImageId is called.
     */
    private int imageId;
    /**
     * Held by reference; changes to the tag object show through getTagObject.
     */
    private DynamicSectionObject tagObject;
    private String title;

    public String getCategoryTitle() {
        return categoryTitle;
    }

    public String getIconURL() {
        return this.iconURL;
    }

    public int getImageId() {
        return this.imageId;
    }

    public DynamicSectionObject getTagObject() {
        return this.tagObject;
    }

    public String getTitle() {
        return this.title;
    }

    public void setCategoryTitle(String categoryTitle) {
        this.categoryTitle = categoryTitle;
    }

    public void setIconURL(String iconURL) {
        this.iconURL = iconURL;
    }

    public void setImageId(int imageId) {
        this.imageId = imageId;
    }

    public void setTagObject(DynamicSectionObject tagObject) {
        this.tagObject = tagObject;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
