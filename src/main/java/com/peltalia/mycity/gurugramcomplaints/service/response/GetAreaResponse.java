/*
 * Gson target for one element of the area list, mapping the server's snake_case keys onto String
 * fields; Serializable lets instances travel through Java serialization, such as an Intent extra.
 */
package com.peltalia.mycity.gurugramcomplaints.service.response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class GetAreaResponse implements Serializable{

    /**
     * Ids arrive and stay as Strings, so any numeric comparison needs parsing by the caller.
     */
    @SerializedName("area_id")
    @Expose
    private String areaId;

    @SerializedName("area_name")
    @Expose
    private String areaName;

    @SerializedName("dept_name")
    @Expose
    private String departmentName;

    @SerializedName("dept_id")
    @Expose
    private String departmentId;

    public String getAreaId() {
        return areaId;
    }

    public String getAreaName() {
        return areaName;
    }

    public String getDepartmentId() {
        return departmentId;
    }

    public void setAreaId(String areaId) {
        this.areaId = areaId;
    }

    public void setAreaName(String areaName) {
        this.areaName = areaName;
    }

    public void setDepartmentId(String departmentId) {
        this.departmentId = departmentId;
    }
}
