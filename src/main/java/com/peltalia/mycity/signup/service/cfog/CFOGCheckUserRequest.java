package com.peltalia.mycity.signup.service.cfog;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Asks the farm service whether a phone number has an account.
 */
public class CFOGCheckUserRequest {

    @SerializedName("phone")
    @Expose
    private String phone;

    public void setPhone(String phone) {
        this.phone = phone;
    }
}
