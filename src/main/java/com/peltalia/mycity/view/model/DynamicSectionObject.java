/*
 * Plain holder of a category, module and view type, with a tag of the same class so sections can
 * nest; it has no JSON annotations and is filled through setters.
 */
package com.peltalia.mycity.view.model;

public class DynamicSectionObject {
    private String category;
    private String module;
    /**
     * Null unless setTag is called, so walking getTag() needs a null check at each level.
     */
    private DynamicSectionObject tag;
    private int viewType;


    public String getCategory() {
        return category;
    }

    public String getModule() {
        return module;
    }

    public DynamicSectionObject getTag() {
        return tag;
    }

    public int getViewType() {
        return viewType;
    }

    public void setCategory(String category) {
        this.category = category;
    }


    public void setModule(String module) {
        this.module = module;
    }

    public void setTag(DynamicSectionObject tag) {
        this.tag = tag;
    }

    public void setViewType(int viewType) {
        this.viewType = viewType;
    }
}
