/*
 * Station record holding sixteen values read from JSON: descriptive and id strings, an Address,
 * lists of MetaProperties and MetricProperties, and a distance. No Gson annotations are used, so
 * under default naming each JSON key must match its field name exactly. That is why several fields
 * keep snake_case names such as meta_properties and entity_type. Each field has one getter and one
 * setter, grouped by kind rather than in field order.
 */
package com.peltalia.mycity.service.model.response;

import com.peltalia.mycity.service.model.Address;
import com.peltalia.mycity.service.model.MetaProperties;

import java.util.List;

public class WaterFillingStationsResponse {
    private String domain;
    /**
     * Renaming this field to camelCase would stop Gson from matching the meta_properties key and
     * leave the list null; the same holds for entity_type and metric_properties.
     */
    private List<MetaProperties> meta_properties;
    private String version;
    private Address address;
    private String manufacturer;
    private String entity_type;
    private String state;
    private String docType;
    private String mobility;
    /**
     * MetricProperties resolves from this package, while MetaProperties and Address come from the
     * parent model package through the imports.
     */
    private List<MetricProperties> metric_properties;
    private String lastUpdated;
    private String provider;
    private String tenantId;
    /**
     * entityId and parentId are independent strings; nothing here checks that parentId names
     * another record.
     */
    private String entityId;
    private String parentId;
    /**
     * A boxed Float rather than float, so a record without a distance key reads as null instead of
     * 0.0, and a missing distance can be told apart from a station at zero distance.
     */
    private Float distance;

    public Address getAddress() {
        return address;
    }

    public Float getDistance() {
        return distance;
    }

    public String getDocType() {
        return docType;
    }

    public String getDomain() {
        return domain;
    }

    public String getEntityId() {
        return entityId;
    }

    public String getEntity_type() {
        return entity_type;
    }

    public String getLastUpdated() {
        return lastUpdated;
    }

    public String getManufacturer() {
        return manufacturer;
    }

    public List<MetaProperties> getMeta_properties() {
        return meta_properties;
    }

    public List<MetricProperties> getMetric_properties() {
        return metric_properties;
    }

    public String getMobility() {
        return mobility;
    }

    public String getParentId() {
        return parentId;
    }

    public String getProvider() {
        return provider;
    }

    public String getState() {
        return state;
    }

    public String getTenantId() {
        return tenantId;
    }

    public String getVersion() {
        return version;
    }

    public void setAddress(Address address) {
        this.address = address;
    }

    public void setDistance(Float distance) {
        this.distance = distance;
    }

    public void setDocType(String docType) {
        this.docType = docType;
    }

    public void setDomain(String domain) {
        this.domain = domain;
    }

    public void setEntityId(String entityId) {
        this.entityId = entityId;
    }

    public void setEntity_type(String entity_type) {
        this.entity_type = entity_type;
    }

    public void setLastUpdated(String lastUpdated) {
        this.lastUpdated = lastUpdated;
    }

    public void setManufacturer(String manufacturer) {
        this.manufacturer = manufacturer;
    }

    public void setMeta_properties(List<MetaProperties> meta_properties) {
        this.meta_properties = meta_properties;
    }

    public void setMetric_properties(List<MetricProperties> metric_properties) {
        this.metric_properties = metric_properties;
    }

    public void setMobility(String mobility) {
        this.mobility = mobility;
    }

    public void setParentId(String parentId) {
        this.parentId = parentId;
    }

    public void setProvider(String provider) {
        this.provider = provider;
    }

    public void setState(String state) {
        this.state = state;
    }

    public void setTenantId(String tenantId) {
        this.tenantId = tenantId;
    }

    public void setVersion(String version) {
        this.version = version;
    }
}
