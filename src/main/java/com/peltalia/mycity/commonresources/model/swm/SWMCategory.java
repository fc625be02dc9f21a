/*
 * Holds a category id, name and active flag as a plain Serializable bean with no JSON annotations.
 */
package com.peltalia.mycity.commonresources.model.swm;

import java.io.Serializable;

public class SWMCategory implements Serializable {

    /**
     * With no SerializedName, Gson would match keys to these field names exactly, capital first
     * letter included.
     */
    private int CategoryId;
    private String CategoryName;
    private boolean IsActive;

    public int getCategoryId() {
        return CategoryId;
    }

    public String getCategoryName() {
        return CategoryName;
    }

    public boolean isActive() {
        return IsActive;
    }

    public void setActive(boolean active) {
        IsActive = active;
    }

    public void setCategoryId(int categoryId) {
        CategoryId = categoryId;
    }

    public void setCategoryName(String categoryName) {
        CategoryName = categoryName;
    }
}
