package com.peltalia.mycity.gurugramcomplaints.service.response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * One entry of the helpdesk's list_of_departments. Serializable because the list travels to the
 * selection screen as an intent extra.
 */
public class GetDepartmentResponse implements Serializable {

    @SerializedName("dept_id")
    @Expose
    private String departmentId;

    @SerializedName("dept_name")
    @Expose
    private String departmentName;

    public String getDepartmentId() {
        return departmentId;
    }

    public String getDepartmentName() {
        return departmentName;
    }
}
