package com.peltalia.mycity.gurugrampayments.service.response.mchuseraccountdetails;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * The water and sewage service's answer to a consumer look-up: the consumer's current bill sits
 * under "data", which is absent when the consumer is unknown.
 */
public class MCGConsumerAccountDetails {

    @SerializedName("data")
    @Expose
    private Data data;

    public Data getData() {
        return data;
    }
}
