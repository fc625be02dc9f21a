/*
 * Gson wrapper whose "Result" key holds an array of RFIDResponse records. If the key is missing,
 * getResult returns null rather than an empty list.
 */
package com.peltalia.mycity.imphal.imphalsmartsolutions.service.response.swm;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class RfdResponse {

    @SerializedName("Result")
    @Expose
    private List<RFIDResponse> Result;

    public List<RFIDResponse> getResult() {
        return Result;
    }

    public void setResult(List<RFIDResponse> result) {
        Result = result;
    }

}
