/*
 * Plain holder for five filter strings (tenant, city, module, module type and feed) with no Gson
 * annotations, so under default naming each JSON key equals its field name.
 */
package com.peltalia.mycity.service.model.request.weather;

public class Where {
    private String tenantId;
    private String cityId;
    private String moduleId;
    private String moduleType;
    private String feed;

    public String getTenantId() {
        return tenantId;
    }

    public void setTenantId(String tenantId) {
        this.tenantId = tenantId;
    }

    public String getCityId() {
        return cityId;
    }

    public void setCityId(String cityId) {
        this.cityId = cityId;
    }

    public String getModuleId() {
        return moduleId;
    }

    public void setModuleId(String moduleId) {
        this.moduleId = moduleId;
    }

    public String getModuleType() {
        return moduleType;
    }

    public void setModuleType(String moduleType) {
        this.moduleType = moduleType;
    }

    public String getFeed() {
        return feed;
    }

    public void setFeed(String feed) {
        this.feed = feed;
    }

    @Override
    public String toString()
    {
        // Only tenantId, moduleType and cityId are printed. For example, values t1, m and c give
        // where{tenantId = 't1moduleType = 'mcityId = 'c}.
        return "where{tenantId = '"+tenantId+"moduleType = '"+moduleType+"cityId = '"+cityId+"}";
    }
}
