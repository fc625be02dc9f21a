/*
 * Declares one Retrofit POST to the tenant's connector get-data path. It sends a JSON body, a
 * fixed JSON content type and two caller-supplied headers, and returns the raw response body
 * unparsed.
 */
package com.peltalia.mycity.service.repository;

import com.google.gson.JsonElement;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.Header;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.Path;

public interface DataSetsServices {

    @Headers({
            "Content-Type: application/json; charset=utf-8"
    })
    @POST("citizen/1.0.0/connector/{tenantId}/get-data")
    Call<ResponseBody> smartCKC2APIs(@Path("tenantId") String tenantId,
                             @Body JsonElement body,
                             @Header("x-qnt-reqinit") String initVector,
                             @Header("x-qnt-signature") String signature);
}
