package com.peltalia.mycity.signup.service.usermanagement.request;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Body of the login OTP check: the number the OTP went to and the OTP the user typed.
 */
public class LoginValidateAuthOTPRequest {

    @SerializedName("applicationId")
    @Expose
    private String applicationId;
    @SerializedName("mobile")
    @Expose
    private String mobile;
    @SerializedName("otp")
    @Expose
    private String otp;
    @SerializedName("tenantId")
    @Expose
    private String tenantId;

    public void setApplicationId(String applicationId) {
        this.applicationId = applicationId;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public void setOtp(String otp) {
        this.otp = otp;
    }

    public void setTenantId(String tenantId) {
        this.tenantId = tenantId;
    }
}
