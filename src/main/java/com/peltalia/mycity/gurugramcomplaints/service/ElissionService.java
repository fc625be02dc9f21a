/*
 * Declares the HTTP endpoints of the complaints helpdesk for Retrofit, which builds an
 * implementation from these annotations at runtime. Lookup calls hit one script and pick the
 * operation with an action query value, and Gson maps the JSON reply onto the response classes.
 * The createComplaint and createComplaintTest overloads all post to the same ticket script and
 * differ only in where values travel: all in the query string, an image in a form body, a JSON
 * value in a form body, or every value as a multipart part. Attachment upload goes to a separate
 * path as a single multipart part.
 */
package com.peltalia.mycity.gurugramcomplaints.service;

import com.peltalia.mycity.gurugramcomplaints.service.response.CreateElissionTicketResponse;
import com.peltalia.mycity.gurugramcomplaints.service.response.GetAreaResponse;
import com.peltalia.mycity.gurugramcomplaints.service.response.GetCategoryResponse;
import com.peltalia.mycity.gurugramcomplaints.service.response.GetComplaintsRaisedByUserResponse;
import com.peltalia.mycity.gurugramcomplaints.service.response.GetDepartmentResponse;
import com.peltalia.mycity.gurugramcomplaints.service.response.GetSubCategoryResponse;
import com.peltalia.mycity.gurugramcomplaints.service.response.GetWardResponse;
import com.peltalia.mycity.gurugramcomplaints.service.response.UploadAttachmentResponse;

import java.util.List;

import okhttp3.RequestBody;
import okhttp3.MultipartBody;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.Query;

public interface ElissionService {

    /**
     * Paths are relative to the base URL the Retrofit instance is built with, and the reply must
     * be a JSON array for the List result to decode.
     */
    @GET("scp/function.php")
    Call<List<GetAreaResponse>> getAreaUnderWard(@Query("action") String action,
                                                 @Query("token") String token);

    @GET("scp/function.php")
    Call<List<GetCategoryResponse>> getCategories(@Query("action") String action,
                                                  @Query("token") String token);

    @GET("scp/function.php")
    Call<List<GetDepartmentResponse>> getDepartments(@Query("action") String action,
                                                     @Query("token") String token);

    /**
     * Sends the chosen category's id under the categoryid query name, alongside the action and
     * token.
     */
    @GET("scp/function.php")
    Call<List<GetSubCategoryResponse>> getSubCaetgroies(
            @Query("action") String action,
            @Query("categoryid") String categoryId,
            @Query("token") String token);

    /**
     * Filters by the number sent under phone_number; each element of the returned array becomes
     * one GetComplaintsRaisedByUserResponse.
     */
    @GET("scp/function.php")
    Call<List<GetComplaintsRaisedByUserResponse>> getComplaintsRaisedByUser(
            @Query("action") String action,
            @Query("phone_number") String mobileNumber,
            @Query("token") String token);

    /**
     * With no body annotation, Retrofit sends this POST with an empty body and every value in the
     * query string. Query names go out exactly as written, including subcateogory, so changing
     * them changes what the server receives; a null argument leaves that parameter out.
     */
    @POST("scp/ticketcreate.php")
    Call<CreateElissionTicketResponse> createComplaint(
            @Query("action") String action,
            @Query("mobilenumber") String mobileNumber,
            @Query("name") String name,
            @Query("email") String email,
            @Query("location") String location,
            @Query("department") String department,
            @Query("grievancecategory") String grievance_category,
            @Query("subcateogory") String subcategory,
            @Query("areaunderward") String area_under_ward,
            @Query("ward") String ward,
            @Query("description") String description,
            @Query("authtoken") String authToken);

    @FormUrlEncoded
    @Headers("Content-type: application/x-www-form-urlencoded")
    @POST("scp/ticketcreate.php")
    Call<CreateElissionTicketResponse> createComplaint(
            @Query("action") String action,
            @Query("mobilenumber") String mobileNumber,
            @Query("name") String name,
            @Query("email") String email,
            @Query("location") String location,
            @Query("department") String department,
            @Query("grievancecategory") String grievance_category,
            @Query("subcateogory") String subcategory,
            @Query("areaunderward") String area_under_ward,
            @Query("ward") String ward,
            @Query("description") String description,
            @Field("image") String image,
            @Query("imagename") String imagename,
            @Query("authtoken") String authToken);

    /**
     * The JSONObject becomes the multi_image form value through its toString text; the other
     * values go in the query string.
     */
    @FormUrlEncoded
    @POST("scp/ticketcreate.php")
    Call<CreateElissionTicketResponse> createComplaintTest(
            @Query("action") String action,
            @Query("mobilenumber") String mobileNumber,
            @Query("name") String name,
            @Query("email") String email,
            @Query("location") String location,
            @Query("department") String department,
            @Query("grievancecategory") String grievance_category,
            @Query("subcateogory") String subcategory,
            @Query("areaunderward") String area_under_ward,
            @Query("ward") String ward,
            @Query("description") String description,
            @Field("multi_image") JSONObject multi_image,
            @Query("authtoken") String authToken);

    /**
     * Each RequestBody becomes a named part of a multipart/form-data body with the content type
     * the caller gave it, and nothing goes in the query string.
     */
    @Multipart
    @POST("scp/ticketcreate.php")
    Call<CreateElissionTicketResponse> createComplaint(
            @Part("action") RequestBody action,
            @Part("mobilenumber") RequestBody mobileNumber,
            @Part("name") RequestBody name,
            @Part("email") RequestBody email,
            @Part("location") RequestBody location,
            @Part("department") RequestBody department,
            @Part("grievancecategory") RequestBody grievance_category,
            @Part("subcateogory") RequestBody subcategory,
            @Part("areaunderward") RequestBody area_under_ward,
            @Part("ward") RequestBody ward,
            @Part("description") RequestBody description,
            @Part("multi_image") RequestBody multi_image,
            @Part("authtoken") RequestBody authToken
    );

    /**
     * Same query-only request shape as the first createComplaint overload, under a separate method
     * name.
     */
    @POST("scp/ticketcreate.php")
    Call<CreateElissionTicketResponse> createComplaintTest(
            @Query("action") String action,
            @Query("mobilenumber") String mobileNumber,
            @Query("name") String name,
            @Query("email") String email,
            @Query("location") String location,
            @Query("department") String department,
            @Query("grievancecategory") String grievance_category,
            @Query("subcateogory") String subcategory,
            @Query("areaunderward") String area_under_ward,
            @Query("ward") String ward,
            @Query("description") String description,
            @Query("authtoken") String authToken);

    /**
     * Unlike the other lookups this is a POST with an empty body, and it decodes a single JSON
     * object rather than an array.
     */
    @POST("scp/function.php")
    Call<GetWardResponse> getWardNumber(@Query("action") String action,
                                        @Query("areaid") String areaid,
                                        @Query("token") String token);

    @Multipart
    @POST("ajax.php/form/upload/attach")
    Call<UploadAttachmentResponse> UploadFile(@Part MultipartBody.Part mediaUri);
}
