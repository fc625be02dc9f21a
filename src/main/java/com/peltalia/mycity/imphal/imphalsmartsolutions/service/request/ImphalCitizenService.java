/*
 * Declares the citizen service endpoints that ImphalCitizenRepository binds with Retrofit. A token
 * call posts a JSON element and expects a TokenGenerationResponse. Seven connector calls share one
 * per-tenant path and differ only in the type Gson maps the reply into. Whatever selects the data
 * must therefore travel in the body or headers, and each of these calls sends a request-initiator
 * header and a signature header. Two dashboard calls post an AqiDeviceRequest to a dataset path
 * and send an Authorization header instead.
 */
package com.peltalia.mycity.imphal.imphalsmartsolutions.service.request;

import com.google.gson.JsonElement;
import com.peltalia.mycity.imphal.imphalsmartsolutions.service.response.aqi.AQIResponse;
import com.peltalia.mycity.imphal.imphalsmartsolutions.service.response.atcs.Atcs;
import com.peltalia.mycity.imphal.imphalsmartsolutions.service.response.cctv.Cctv;
import com.peltalia.mycity.imphal.imphalsmartsolutions.service.response.ecb.Ecb;
import com.peltalia.mycity.imphal.imphalsmartsolutions.service.response.paa.Paa;
import com.peltalia.mycity.imphal.imphalsmartsolutions.service.response.vmd.Vmd;
import com.peltalia.mycity.imphal.imphalsmartsolutions.service.response.wifi.WiFiReponse;
import com.peltalia.mycity.signup.service.usermanagement.responses.TokenGenerationResponse;

import java.util.List;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.Header;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.Path;

public interface ImphalCitizenService {

    /**
     * The caller supplies the Content-Type on each call instead of having it fixed by an
     * annotation.
     */
    @POST("ds/1.0.0/public/token")
    Call<TokenGenerationResponse> tokenGenerationAPI(@Header("Content-Type") String headers,
                                                     @Body JsonElement userLoginRequest);

    /**
     * This call and getPAA expect a JSON array decoded into a list, whereas the other connector
     * calls expect a single object.
     */
    @Headers({"Content-Type: application/json; charset=utf-8"})
    @POST("citizen/1.0.0/connector/{tenantId}/get-data")
    Call<List<Ecb>> getECB(@Path(value = "tenantId") String tenantId, @Body JsonElement userLoginRequest,@Header("x-qnt-reqinit") String jRequestInitiator, @Header("x-qnt-signature") String jSignature);

    @Headers({"Content-Type: application/json; charset=utf-8"})
    @POST("citizen/1.0.0/connector/{tenantId}/get-data")
    Call<List<Paa>>getPAA(@Path(value = "tenantId") String tenantId, @Body JsonElement userLoginRequest, @Header("x-qnt-reqinit") String jRequestInitiator, @Header("x-qnt-signature") String jSignature);

    @Headers({"Content-Type: application/json; charset=utf-8"})
    @POST("citizen/1.0.0/connector/{tenantId}/get-data")
    Call<Cctv> getCCTV(@Path(value = "tenantId") String tenantId, @Body JsonElement jElement, @Header("x-qnt-reqinit") String jRequestInitiator, @Header("x-qnt-signature") String jSignature);

    @Headers({"Content-Type: application/json; charset=utf-8"})
    @POST("citizen/1.0.0/connector/{tenantId}/get-data")
    Call<Atcs> getATCS(@Path(value = "tenantId") String tenantId, @Body JsonElement jElement, @Header("x-qnt-reqinit") String jRequestInitiator, @Header("x-qnt-signature") String jSignature);

    @Headers({"Content-Type: application/json; charset=utf-8"})
    @POST("citizen/1.0.0/connector/{tenantId}/get-data")
    Call<Vmd> getVMD(@Path(value = "tenantId") String tenantId, @Body JsonElement jElement, @Header("x-qnt-reqinit") String jRequestInitiator, @Header("x-qnt-signature") String jSignature);

    @Headers({"Content-Type: application/json; charset=utf-8"})
    @POST("citizen/1.0.0/connector/{tenantId}/get-data")
    Call<AQIResponse> getAQI(@Path(value = "tenantId") String tenantId, @Body JsonElement jElement, @Header("x-qnt-reqinit") String jRequestInitiator, @Header("x-qnt-signature") String jSignature);

    @Headers({"Content-Type: application/json; charset=utf-8"})
    @POST("citizen/1.0.0/connector/{tenantId}/get-data")
    Call<WiFiReponse> getWiFi(@Path(value = "tenantId") String tenantId, @Body JsonElement jElement, @Header("x-qnt-reqinit") String jRequestInitiator, @Header("x-qnt-signature") String jSignature);



    /**
     * Overloads getAQI by parameter types. The URL is filled from the datasetId annotation, even
     * though the Java parameter is named tenantId.
     */
    @POST("abstraction/1.0.0/dashboard/getData/{datasetId}")
    Call<AQIResponse> getAQI(@Path(value = "datasetId") String tenantId, @Header("Authorization") String signature, @Body AqiDeviceRequest jElement);

    /**
     * Hits the same dataset endpoint as the getAQI overload above; only the expected response type
     * differs.
     */
    @POST("abstraction/1.0.0/dashboard/getData/{datasetId}")
    Call<WiFiReponse> getWiFi(@Path(value = "datasetId") String tenantId, @Header("Authorization") String signature, @Body AqiDeviceRequest jElement);

}
