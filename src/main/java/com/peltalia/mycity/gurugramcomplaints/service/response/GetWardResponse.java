/*
 * Gson target for the single JSON object the ward lookup returns, keeping only the ward number as
 * a String and ignoring other keys.
 */
package com.peltalia.mycity.gurugramcomplaints.service.response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class GetWardResponse {

    @SerializedName("ward_no")
    @Expose
    private String wardNo;

    public String getWardNo() {
        return wardNo;
    }

    public void setWardNo(String wardNo) {
        this.wardNo = wardNo;
    }
}
