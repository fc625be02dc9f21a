package com.peltalia.mycity.signup.service.usermanagement.responses;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * The user a right signup OTP created.
 */
public class SignupValidateOTPResponse {

    @SerializedName("mobile")
    @Expose
    private String mobile;
    @SerializedName("roleId")
    @Expose
    private String roleId;
    @SerializedName("userId")
    @Expose
    private String userId;

    public String getMobile() {
        return mobile;
    }

    public String getRoleId() {
        return roleId;
    }

    public String getUserId() {
        return userId;
    }
}
