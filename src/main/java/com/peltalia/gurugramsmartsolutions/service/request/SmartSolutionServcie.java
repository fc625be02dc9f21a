/*
 * Declares Retrofit calls for the opendata, complaint, collection, connector, bus and lighting
 * endpoints; a Retrofit instance turns each method into a Call that the caller runs. Most opendata
 * reads share one shape: a GET with domain, pageSize, format, pageNumber and periodicity query
 * strings plus an x-access-token header. Those methods differ only in return type, so the data
 * returned depends on the domain the caller passes. Report reads instead POST a JSON body to the
 * 2.1 path, the date-range lists send fromDate and toDate, and the connector call carries two
 * signing headers.
 */
package com.peltalia.gurugramsmartsolutions.service.request;

import com.google.gson.JsonElement;

import java.util.List;

import livebus.LiveBusResponse;

import okhttp3.ResponseBody;

import swm.SwmDataResponse;

import wfm.WfmDataResponse;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.Query;
import retrofit2.http.Url;

public interface SmartSolutionServcie {

// for  Smart lighting data
    @GET("opendata/2.0/gurugram?")
    Call<Object> getSmartLightingData(@Query("domain") String domain, @Query("pageSize") String pageSize, @Query("format") String format,
                                      @Query("pageNumber") String pageNumber, @Query("periodicity") String periodicity, @Header("x-access-token") String authtoker);

    // to get the environment monitoring data

    @GET("opendata/2.0/gurugram?")
    Call<Object> getEnvironmentReportData(@Query("domain") String domain, @Query("pageSize") String pageSize, @Query("format") String format,
                                          @Query("pageNumber") String pageNumber, @Query("periodicity") String periodicity, @Header("x-access-token") String authtoker);

// Wfms Data
    @GET("opendata/2.0/gurugram")
    Call<WfmDataResponse> getWFMData(@Query("domain") String domain, @Query("pageSize") String pageSize, @Query("format") String format,
                                     @Query("pageNumber") String pageNumber, @Query("periodicity") String periodicity, @Header("x-access-token") String authtoker);

    /**
     * Unlike the 2.0 GETs, the filters travel as a JSON body, and the result is an untyped Object,
     * so the caller must inspect whatever structure the converter builds.
     */
    @POST("opendata/2.1/gurugram")
    Call<Object> getWFMReportData(@Body JsonElement requestParams, @Header("x-access-token") String xAccessToken);

// swmc data

    @GET("opendata/2.0/gurugram")
    Call<SwmDataResponse> getSWMData(@Query("domain") String domain, @Query("pageSize") String pageSize, @Query("format") String format,
                                     @Query("pageNumber") String pageNumber, @Query("periodicity") String periodicity, @Header("x-access-token") String authtoker);

    //To get SWMC Complaints List using Start Date & End Date
    @GET("GGNComplainDetails")
    Call<List<Object>> getSWMCComplaints(@Query("fromDate") String fromDate, @Query("toDate") String toDate);


//CKC connector data

    @Headers("Content-Type: application/json; charset=utf-8")
    @POST("citizen/1.0.0/connector/{tenantId}/get-data")
    Call<ResponseBody> smartCKC2APIs(@Path("tenantId") String token, @Body JsonElement data,
                                     @Header("x-qnt-reqinit") String reqinit, @Header("x-qnt-signature") String signature);




//To get SWMC Swm Collection List using Start Date & End Date
    @GET("GGNGarbageCollectionDetails")
    Call<List<Object>> getSWMCollection(@Query("fromDate") String fromDate, @Query("toDate") String toDate);

    @GET
    Call<List<Object>> getSWMCount(@Url String url);


    /**
     * Same declaration as in SmartLightingService, so either interface can fetch a
     * LiveBusResponse.
     */
    @GET
    Call<LiveBusResponse> getLiveBus(@Url String url);



    /**
     * The leading slash makes Retrofit resolve this path from the host root, dropping any path
     * segment of the base URL; both fields go in a form-encoded body.
     */
    @FormUrlEncoded
    @POST("/gurugram/api/?=")
    Call<List<Object>> getLightingResponse(
            @Field("username") String username, @Field("password") String password
    );




    //STP Data

    @POST("opendata/2.1/gurugram")
    Call<Object> getSTPReportData(@Body JsonElement requestParams,@Header("x-access-token") String tokenId);


    /**
     * Takes the same six values as the other 2.0 GETs; only the domain the caller supplies decides
     * what comes back.
     */
    @GET("opendata/2.0/gurugram")
    Call<Object> getSTPData(@Query("domain") String domain, @Query("pageSize") String pageSize, @Query("format") String format,
                            @Query("pageNumber") String pageNumber, @Query("periodicity") String periodicity, @Header("x-access-token") String authtoker);


}
