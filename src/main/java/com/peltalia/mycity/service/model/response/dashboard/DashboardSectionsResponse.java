/*
 * Describes one dashboard section as Gson decodes it from JSON. A section has its title, category,
 * icons, links and parent module, plus boolean flags for public access, authentication and what
 * citizens may view, create, update or delete. Every field is exposed and bound to a key by
 * @SerializedName. The _total_count and _search_after fields sit beside the section's own fields
 * in the same JSON object. Primitive fields fall back to false or 0 when their key is missing,
 * while object fields such as uiType and category fall back to null.
 */
package com.peltalia.mycity.service.model.response.dashboard;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class DashboardSectionsResponse implements Serializable {
    /**
     * Nested copy of the category; nothing here checks that its id matches categoryId.
     */
    @SerializedName("category")
    @Expose
    private Category category;
    @SerializedName("categoryId")
    @Expose
    private String categoryId;
    @SerializedName("cityId")
    @Expose
    private String cityId;
    @SerializedName("created")
    @Expose
    private String created;
    @SerializedName("description")
    @Expose
    private String description;
    @SerializedName("docType")
    @Expose
    private String docType;
    @SerializedName("feedType")
    @Expose
    private String feedType;
    @SerializedName("iconUrl")
    @Expose
    private String iconUrl;
    @SerializedName("id")
    @Expose
    private String id;
    @SerializedName("isAuthentication")
    @Expose
    private boolean isAuthentication;
    @SerializedName("isCitizenDelete")
    @Expose
    private boolean isCitizenDelete;
    /**
     * The JSON key isCitizenCreate is read into a field named isCitizenModule, so code must use
     * isCitizenModule and setCitizenModule to reach that value.
     */
    @SerializedName("isCitizenCreate")
    @Expose
    private boolean isCitizenModule;
    @SerializedName("isCitizenUpdate")
    @Expose
    private boolean isCitizenUpdate;
    @SerializedName("isCitizenView")
    @Expose
    private boolean isCitizenView;
    @SerializedName("isPublic")
    @Expose
    private boolean isPublic;
    @SerializedName("lastUpdated")
    @Expose
    private String lastUpdated;
    @SerializedName("markerIconUrl")
    @Expose
    private String markerIconUrl;
    @SerializedName("parentModuleId")
    @Expose
    private String parentModuleId;
    /**
     * The list Gson builds is stored as is, and getPermissions returns it without a copy, so
     * changes made through the returned list alter this object.
     */
    @SerializedName("permissions")
    @Expose
    private List<String> permissions;
    @SerializedName("tenantId")
    @Expose
    private String tenantId;
    @SerializedName("title")
    @Expose
    private String title;
    /**
     * Boxed so that a missing key gives null instead of 0. Unboxing it into an int when the key
     * was absent throws NullPointerException.
     */
    @SerializedName("uiType")
    @Expose
    private Integer uiType;
    /**
     * Primitive, so it reads 0 both when the key is absent and when the JSON sends 0.
     */
    @SerializedName("_total_count")
    @Expose
    private int _total_count;
    @SerializedName("webUrl")
    @Expose
    private String webUrl;
    /**
     * The explicit null is the value the field would get anyway; Gson replaces it only when the
     * key is present.
     */
    @SerializedName("_search_after")
    @Expose
    private List<String> _search_after = null;

    public Category getCategory() {
        return category;
    }

    public String getCategoryId() {
        return categoryId;
    }

    public String getCityId() {
        return cityId;
    }

    public String getCreated() {
        return created;
    }

    public String getDescription() {
        return description;
    }

    public String getDocType() {
        return docType;
    }

    public String getFeedType() {
        return feedType;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public String getId() {
        return id;
    }


    /**
     * getIsAuthentication and isAuthentication read the same field and always return the same
     * value.
     */
    public boolean getIsAuthentication() {
        return isAuthentication;
    }


    public String getLastUpdated() {
        return lastUpdated;
    }

    public String getMarkerIconUrl() {
        return markerIconUrl;
    }

    public String getParentModuleId() {
        return parentModuleId;
    }

    public List<String> getPermissions() {
        return permissions;
    }

    public String getTenantId() {
        return tenantId;
    }

    public String getTitle() {
        return title;
    }

    public Integer getUiType() {
        return uiType;
    }

    public String getWebUrl() {
        return webUrl;
    }

    /**
     * Returns null when the JSON had no _search_after key.
     */
    public List<String> get_search_after() {
        return _search_after;
    }

    public int get_total_count() {
        return _total_count;
    }

    public boolean isAuthentication() {
        return isAuthentication;
    }


    public boolean isCitizenDelete() {
        return isCitizenDelete;
    }

    public boolean isCitizenModule() {
        return isCitizenModule;
    }

    public boolean isCitizenUpdate() {
        return isCitizenUpdate;
    }

    public boolean isCitizenView() {
        return isCitizenView;
    }

    public boolean isPublic() {
        return isPublic;
    }


    /**
     * setAuthentication and setIsAuthentication both write isAuthentication, so either can be used
     * and the last call wins.
     */
    public void setAuthentication(boolean authentication) {
        isAuthentication = authentication;
    }

    public void setCategory(Category category) {
        this.category = category;
    }

    public void setCategoryId(String categoryId) {
        this.categoryId = categoryId;
    }

    public void setCitizenDelete(boolean citizenDelete) {
        isCitizenDelete = citizenDelete;
    }

    public void setCitizenModule(boolean citizenModule) {
        isCitizenModule = citizenModule;
    }

    public void setCitizenUpdate(boolean citizenUpdate) {
        isCitizenUpdate = citizenUpdate;
    }

    public void setCitizenView(boolean citizenView) {
        isCitizenView = citizenView;
    }

    public void setCityId(String cityId) {
        this.cityId = cityId;
    }

    public void setCreated(String created) {
        this.created = created;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setDocType(String docType) {
        this.docType = docType;
    }

    public void setFeedType(String feedType) {
        this.feedType = feedType;
    }

    public void setIconUrl(String iconUrl) {
        this.iconUrl = iconUrl;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setIsAuthentication(boolean authentication) {
        isAuthentication = authentication;
    }

    public void setLastUpdated(String lastUpdated) {
        this.lastUpdated = lastUpdated;
    }

    public void setMarkerIconUrl(String markerIconUrl) {
        this.markerIconUrl = markerIconUrl;
    }

    public void setParentModuleId(String parentModuleId) {
        this.parentModuleId = parentModuleId;
    }

    public void setPermissions(List<String> permissions) {
        this.permissions = permissions;
    }

    /**
     * Writes isPublic. Like the other boolean setters except setIsAuthentication, its name drops
     * the is prefix.
     */
    public void setPublic(boolean aPublic) {
        isPublic = aPublic;
    }

    public void setTenantId(String tenantId) {
        this.tenantId = tenantId;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setUiType(Integer uiType) {
        this.uiType = uiType;
    }

    public void setWebUrl(String webUrl) {
        this.webUrl = webUrl;
    }

    public void set_search_after(List<String> search_after) {
        this._search_after = search_after;
    }

    public void set_total_count(int total_count) {
        this._total_count = total_count;
    }
}
