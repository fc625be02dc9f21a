/*
 * Gson data model for a user record: each field is read from, or written to, the JSON key named in
 * its SerializedName, and the getters and setters only read and replace those fields. Expose keeps
 * every field included when the Gson instance is built to skip fields without that annotation.
 */
package com.peltalia.mycity.signup.service.userinfo;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Input {

    @SerializedName("bluetoothid")
    @Expose
    private String bluetoothid;
    /**
     * Boxed types mean a key missing from the JSON leaves the value null rather than false or
     * zero, so callers must check for null before unboxing.
     */
    @SerializedName("covid")
    @Expose
    private Boolean covid;
    @SerializedName("covid_chance")
    @Expose
    private Integer covidChance;
    @SerializedName("meta_info")
    @Expose
    private MetaInfo metaInfo;
    @SerializedName("name")
    @Expose
    private String name;
    @SerializedName("phone")
    @Expose
    private String phone;
    @SerializedName("wso2_id")
    @Expose
    private String wso2_id;

    public String getBluetoothid() {
        return bluetoothid;
    }

    public Boolean getCovid() {
        return covid;
    }

    public Integer getCovidChance() {
        return covidChance;
    }

    public MetaInfo getMetaInfo() {
        return metaInfo;
    }

    public String getName() {
        return name;
    }

    public String getPhone() {
        return phone;
    }

    public String getWso2_id() {
        return wso2_id;
    }

    public void setBluetoothid(String bluetoothid) {
        this.bluetoothid = bluetoothid;
    }

    public void setCovid(Boolean covid) {
        this.covid = covid;
    }

    public void setCovidChance(Integer covidChance) {
        this.covidChance = covidChance;
    }

    public void setMetaInfo(MetaInfo metaInfo) {
        this.metaInfo = metaInfo;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public void setWso2_id(String wso2_id) {
        this.wso2_id = wso2_id;
    }
}
