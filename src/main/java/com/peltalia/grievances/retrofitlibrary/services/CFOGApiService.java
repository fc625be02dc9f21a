/*
 * Retrofit interface for grievance calls; each method only builds a Call, which the caller must
 * execute or enqueue. The names are overloaded across two sets of endpoints: tenant-scoped
 * connector paths that take a JSON body, and /api/v1 paths that take an authorization header.
 */
package com.peltalia.grievances.retrofitlibrary.services;

import com.google.gson.JsonElement;

import java.util.List;

import app.incident.Incident;

import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.Query;

public interface CFOGApiService {

    /**
     * Posts to the same path as getCFOGComplaints(String, JsonElement); only the request body
     * tells the two apart, and this one leaves the items untyped.
     */
    @Headers("Content-Type: application/json; charset=utf-8")
    @POST("citizen/1.0.0/connector/{tenantId}/get-data")
    Call<List<Object>> getAdvisories(@Path("tenantId") String tenantID, @Body JsonElement requestJson);

    @Headers("Content-Type: application/json; charset=utf-8")
    @POST("citizen/1.0.0/connector/{tenantId}/data-set")
    Call<ResponseBody> createGrievance(@Header("Authorization") String bearerToken, @Path("tenantId") String tenantID, @Body JsonElement requestJson);

    @Headers("Content-Type: application/json; charset=utf-8")
    @POST("citizen/1.0.0/connector/{tenantId}/get-data")
    Call<List<Incident>> getCFOGComplaints(@Path("tenantId") String tenantID, @Body JsonElement jsonElement);

    /**
     * The leading slash makes this resolve from the host root, dropping any path in the base URL.
     */
    @GET("/api/v1/Advisories")
    Call<List<Object>> getAdvisories(@Header("authorization") String bearerToken, @Query("filter") String query);

    @GET("/api/v1/Incidents/get-incidents")
    Call<List<Object>> getCFOGComplaints(@Header("authorization") String bearerToken,@Query("userId") String userId);

    /**
     * This path has no leading slash, so unlike the two GETs above it is appended to the base URL.
     */
    @POST("api/v1/incidents/create-incident-through-farmer")
    Call<ResponseBody> createGrievance(@Header("authorization") String bearerToken, @Body RequestBody body);

}
