/*
 * Declares the Retrofit contract for the citizen and content back end: each method maps to one
 * HTTP request relative to the base URL given when the service is created, and returns a Call that
 * the caller executes or enqueues. Tenant and record ids fill @Path segments, list filters go in a
 * filter query parameter, and callers pass the Authorization value per call. Responses are parsed
 * by the Retrofit instance's converter except where ResponseBody or Void is requested.
 * getDashboardCount's path starts with a slash, so Retrofit resolves it from the host root and
 * drops any path in the base URL.
 */
package com.peltalia.mycity.service.repository;

import com.google.gson.JsonElement;
import com.peltalia.mycity.service.feedback.AppFeedbackRequest;
import com.peltalia.mycity.service.feedback.AppFeedbackResponse;
import com.peltalia.mycity.service.model.news.NewsResponse;
import com.peltalia.mycity.service.model.response.AcceptChatGroupResponse;
import com.peltalia.mycity.service.model.response.AnnouncementsResponse;
import com.peltalia.mycity.service.model.response.UsersPanicResponse;
import com.peltalia.mycity.service.model.response.WaterFillingStationsResponse;
import com.peltalia.mycity.service.model.response.atlantisweather.WeatherResponse;
import com.peltalia.mycity.service.model.response.dashboard.DashboardSectionsResponse;
import com.peltalia.mycity.service.model.response.panics.PanicsResponse;
import com.peltalia.mycity.service.model.response.profile.GetProfileUserDetailsResponse;
import com.peltalia.mycity.service.model.response.profile.UpdateProfileUserResponse;
import com.peltalia.mycity.service.model.response.saviours.SavioursResponse;
import com.peltalia.mycity.commonresources.model.sos.SOSResponse;
import com.peltalia.mycity.service.model.response.viewtypelist.DynamicRecyclerViewResponse;
import com.peltalia.mycity.signup.service.usermanagement.responses.TokenGenerationResponse;
import com.peltalia.mycity.view.model.DashboardCounts;
import com.peltalia.mycity.view.model.geopolygon.GeoPolyGonModuleResponse;

import java.util.List;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.DELETE;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Path;
import retrofit2.http.Query;

public interface CitizenService {

    //Dashboard Sections
    @GET("cms/1.0.0/modules/{tenantId}")
    Call<List<DashboardSectionsResponse>> getDashboardSections(@Path("tenantId") String tenantId);

    /**
     * Same path as the one-argument overload plus a filter query; a null filter makes the two
     * requests identical.
     */
    @GET("cms/1.0.0/modules/{tenantId}")
    Call<List<DashboardSectionsResponse>> getDashboardSections(@Path("tenantId") String tenantId,
                                                               @Query(value = "filter") String filter);

    //Announcements
    @GET("cms/1.0.0/announcements/{tenantId}")
    Call<List<AnnouncementsResponse>> getAnnouncements(@Header("Authorization") String authorization,
                                                       @Path("tenantId") String tenantId,
                                                       @Query(value = "filter") String filter);
    /**
     * Overload that POSTs a JSON body to the notifications endpoint instead of sending a filter
     * query; Java picks it by the JsonElement third argument.
     */
    @POST("citizen/1.0.0/notifications/{tenantId}/getannouncements")
    Call<List<AnnouncementsResponse>> getAnnouncements(@Header("Authorization") String authorization,
                                                       @Path("tenantId") String tenantId, @Body JsonElement body);

    //Saviours
    @GET("citizen/1.0.0/saviours/{tenantId}/list")
    Call<List<SavioursResponse>> getSaviours(@Header("Authorization") String authorization, @Path("tenantId") String tenantId,
                                             @Query(value = "filter") String filter);

    //App Feedback
    @GET("citizen/1.0.0/feedback/{tenantId}")
    Call<List<AppFeedbackResponse>> getFeedback(@Path("tenantId") String tenantId,
                                                @Query(value = "filter") String filter, @Header("Authorization") String authorization);
    /**
     * Creates feedback: the request object is serialized by the converter and the stored entry
     * comes back as a single AppFeedbackResponse.
     */
    @POST("citizen/1.0.0/feedback/{tenantId}")
    Call<AppFeedbackResponse> postFeedback(@Path("tenantId") String tenantId, @Body AppFeedbackRequest request,
                                           @Header("Authorization") String authorization);
    /**
     * PUT to the entry's own path, so id selects which feedback record is replaced; both ids are
     * URL-encoded into their segments.
     */
    @PUT("citizen/1.0.0/feedback/{tenantId}/{id}")
    Call<AppFeedbackResponse> updateFeedback(@Path("tenantId") String tenantId, @Path("id") String id,
                                             @Body AppFeedbackRequest request, @Header("Authorization") String authorization);

    //Panics
    @GET("citizen/1.0.0/panics/{tenantId}/list")
    Call<List<PanicsResponse>> getPanics(@Header("Authorization") String authorization, @Path("tenantId") String tenantId,
                                         @Query(value = "filter") String filter);
    @POST("citizen/1.0.0/users/{tenantId}/panic")
    Call<UsersPanicResponse> getusersPanic(@Header("Authorization") String authorization, @Path("tenantId") String tenantId);

    //SOS Numbers
    @GET("citizen/1.0.0/sos-configs/{tenantId}")
    Call<List<SOSResponse>> getSOSNumbers(@Path("tenantId") String tenantId,
                                          @Query(value = "filter") String filter, @Header("Authorization") String authorization);

    //TokenGeneration API
    @POST("ds/1.0.0/public/token")
    Call<TokenGenerationResponse> tokenGenerationAPI(@Body JsonElement body);


    //NEWS
    @GET("cms/1.0.0/cms-contents/{tenantId}")
    Call<List<NewsResponse>> getNews(@Path("tenantId") String tenantId, @Query(value = "filter") String filter);


    //DashboardCount
    @GET("/cms/1.0.0/cms-contents/{tenantId}")
    Call<List<DashboardCounts>> getDashboardCount(@Path("tenantId") String tenantId,
                                                               @Query(value = "filter") String filter);

    /**
     * One of several methods on the cms-contents path; they differ only in the type Gson parses
     * the list into, so the filter decides which content comes back.
     */
    @GET("cms/1.0.0/cms-contents/{tenantId}")
    Call<List<GeoPolyGonModuleResponse>> getRecyclerViewGeoJsonTypeJSONData(@Path("tenantId") String tenantId,
                                                                            @Query(value = "filter") String filter);

    /**
     * Returns the raw ResponseBody without conversion; the caller must read and close it to
     * release the connection.
     */
    @GET("cms/1.0.0/cms-contents/{tenantId}")
    Call<ResponseBody> getRecyclerViewTypeJSONData(@Path("tenantId") String tenantId,
                                                                         @Query(value = "filter") String filter);

    /**
     * Fetches schema definitions rather than content, also as an unparsed body.
     */
    @GET("cms/1.0.0/schemas/{tenantId}")
    Call<ResponseBody> getRecyclerViewTypeSchemaJSONData(@Path("tenantId") String tenantId,
                                                          @Query(value = "filter") String filter);

    /**
     * Sends an arbitrary JSON tree as the new content item; Retrofit binds each argument by its
     * annotation, not its position.
     */
    @POST("cms/1.0.0/cms-contents/{tenantId}")
    Call<ResponseBody> postCMSContentData(@Path("tenantId") String tenantId,
                                  @Header("Authorization") String authorization,
                                  @Body JsonElement addCMSDataRequest);

    /**
     * id is declared before tenantId, yet Retrofit fills each path segment by name, so the URL
     * still reads tenantId then id.
     */
    @PUT("cms/1.0.0/cms-contents/{tenantId}/{id}")
    Call<ResponseBody> putCMSContentData(@Path("id") String id,
                                                           @Path("tenantId") String tenantId,
                                                           @Header("Authorization") String token,
                                                           @Body JsonElement jsonObject);


    /**
     * Call<Void> discards any response body; success is judged from the status code alone.
     */
    @DELETE("cms/1.0.0/cms-contents/{tenantId}/{id}")
    Call<Void> deleteCMSContentData(@Path("id") String id,
                                       @Path("tenantId") String tenantId,
                                       @Header("Authorization") String token);

    /**
     * The same cms-contents GET again, parsed into DynamicRecyclerViewResponse items.
     */
    @GET("cms/1.0.0/cms-contents/{tenantId}")
    Call<List<DynamicRecyclerViewResponse>> getRecyclerViewTypeData(@Path("tenantId") String tenantId,
                                                   @Query(value = "filter") String filter);

    //WaterFillingStations
    @GET("t/{tenantid}/ee/1.0.0/entity")
    Call<List<WaterFillingStationsResponse>> getWaterFillingStations(@Path("tenantid") String tenantId,
                                                                     @Header("Authorization") String authorization, @Query(value = "filter") String filter);

    //WeatherForecast
    @GET("cms/1.0.0/cms-contents/{tenantId}")
    Call<List<WeatherResponse>> getWeatherForecast(@Path("tenantId") String tenantId, @Query(value = "filter") String filter);

    //UserDetails
    @GET("citizen/1.0.0/users/{tenantId}/getdetails")
    Call<GetProfileUserDetailsResponse> getProfileUserDetails(@Header("Authorization") String authorization, @Path("tenantId") String tenantId);

    /**
     * Deletes the user given by userId within the tenant; as with other Void calls, only the
     * status code matters to the caller.
     */
    @DELETE("citizen/1.0.0/users/{tenantId}/{user_id}")
    Call<Void> deleteCitizenUserProfile(@Header("Authorization") String authorization,
                                        @Path("tenantId") String tenantId,
                                        @Path("user_id") String userId);
    /**
     * Sends a PUT with the JSON body to updatedetails and parses the reply as
     * UpdateProfileUserResponse.
     */
    @PUT("citizen/1.0.0/users/{tenantId}/updatedetails")
    Call<UpdateProfileUserResponse> getUpdateProfileUserDetails(@Header("Authorization") String authorization,
                                                                @Path("tenantId") String tenantId, @Body JsonElement body);


    //push dataset
    @POST("citizen/1.0.0/connector/{tenantId}/data-set")
    Call<ResponseBody> pushAdapter(@Path("tenantId") String tenantId, @Header("Authorization") String authorization,
                                   @Body JsonElement body);

    //get dataset
    @POST("citizen/1.0.0/connector/{tenantId}/get-data")
    Call<ResponseBody> getAdapterDataset(@Path("tenantId") String tenantId, @Header("Authorization") String authorization,
                                 @Body JsonElement body);

    //GroupChat
    @POST("citizen/1.0.0/users/{tenantId}/acceptchatgroup/{panicId}")
    Call<AcceptChatGroupResponse> acceptChatGroup(@Header("Authorization") String authorization,
                                      @Path("tenantId") String tenantId,  @Path("panicId") String panicId);
}
