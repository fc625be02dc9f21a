/*
 * Declares the Retrofit endpoints of the SWM citizen API. They register a citizen from a JSON
 * body, check an email, list categories and a user's complaints as Gson-decoded lists, and post a
 * complaint as a multipart request. Relative paths resolve against the base URL that SWMRepository
 * configures.
 */
package com.peltalia.mycity.commonresources.repository;

import com.google.gson.JsonElement;
import com.peltalia.mycity.commonresources.model.swm.SWMCategory;
import com.peltalia.mycity.commonresources.model.swm.SWMComplaints;

import java.util.List;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.Query;

public interface SWMApiInterface {

    @POST("RegisterCitizen")
    Call<ResponseBody> swmSignupUser(@Body JsonElement jsonObject);

    @GET("IsUserExist?")
    Call<ResponseBody> isUserExists(@Query("EmailId") String emailId);


    @GET("GetAllCategory?")
    Call<List<SWMCategory>> getSWMCategories();

    @GET("GetAllCComplaint?")
    Call<List<SWMComplaints>> getSWMComplaints(@Query("UserId") String userId);

    /**
     * The complaint data travels as the part named "input", and the file as an unnamed part that
     * carries its own headers.
     */
    @Multipart
    @POST("SaveCitizenComplaint")
    Call<ResponseBody> createComplaint(@Part("input") RequestBody complaints, @Part MultipartBody.Part file);
}
