/*
 * Carries the fields of a token request, such as scope, credentials and tenant, for Gson to turn
 * into JSON. Each field has a getter and a setter. Only fields that are set appear in Gson's
 * default output, since null fields are skipped.
 */
package com.peltalia.mycity.signup.service.usermanagement.request;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class TokenGenerationRequest {
    @SerializedName("scope")
    @Expose
    private String scope;
    @SerializedName("grantType")
    @Expose
    private String grantType;
    /**
     * This is a separate field from grantType and is written under the key grant_type. Setting one
     * does not set the other, and both keys appear only if both are set.
     */
    @SerializedName("grant_type")
    @Expose
    private String grant_Type;
    @SerializedName("username")
    @Expose
    private String username;
    @SerializedName("password")
    @Expose
    private String password;
    @SerializedName("tenantId")
    @Expose
    private String tenantId;

    public String getGrantType() {
        return grantType;
    }

    public String getGrant_Type() {
        return grant_Type;
    }

    public String getPassword() {
        return password;
    }

    public String getScope() {
        return scope;
    }

    public String getTenantId() {
        return tenantId;
    }

    public String getUsername() {
        return username;
    }

    public void setGrantType(String grantType) {
        this.grantType = grantType;
    }

    public void setGrant_Type(String grant_Type) {
        this.grant_Type = grant_Type;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public void setScope(String scope) {
        this.scope = scope;
    }

    public void setTenantId(String tenantId) {
        this.tenantId = tenantId;
    }

    public void setUsername(String username) {
        this.username = username;
    }
}
