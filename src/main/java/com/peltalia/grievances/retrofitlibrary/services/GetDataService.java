/*
 * Retrofit interface for task history entries, for event types, tasks and events addressed by
 * tenant, microservice name and version, and for issues with their likes and comments. It also
 * covers departments, regions and zones, process instances and task feedback. Each method returns
 * a Call that does nothing until it is executed. Only the three feedback methods send an
 * Authorization header, whose full value the caller passes in.
 */
package com.peltalia.grievances.retrofitlibrary.services;

import app.incident.Incident;

import models.TaskComment;

import com.google.gson.JsonElement;

import java.util.List;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.DELETE;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.Query;

import app.eventtypes.EventType;

public interface GetDataService {

    /**
     * The leading slash makes this resolve from the host root. The ee/1.0.0 segment is fixed here,
     * unlike the parameterised microservice paths that follow.
     */
    @GET("/t/{tenantId}/ee/1.0.0/eventcollaborations")
    Call<List<TaskComment>> getExecutionLog(@Path("tenantId") String tenantId, @Query("filter") String filter);

    @GET("t/{tenantId}/{microService}/{microServiceVersion}/eventtypes")
    Call<List<EventType>> getAllEventTypes(@Path("tenantId") String tenantId, @Path("microService") String microService, @Path("microServiceVersion") String microServiceVersion, @Query("filter") String filter);

    /**
     * The JsonElement filter travels as a URL query value, so it is turned into a string and
     * URL-encoded rather than sent as a body.
     */
    @GET("t/{tenantId}/{microService}/{microServiceVersion}/tasks")
    Call<List<Incident>> getAllPushedEvents(@Path("tenantId") String tenantId, @Path("microService") String microService, @Path("microServiceVersion") String microServiceVersion, @Query("filter") JsonElement filter);

    @POST("t/{tenantId}/{microService}/{microServiceVersion}/events")
    Call<Object> pushEvent(@Path("tenantId") String tenantId, @Path("microService") String microService, @Path("microServiceVersion") String microServiceVersion, @Body JsonElement json);

    /**
     * Posts to the same endpoint as sendAttachmentInTaskHistory; only the body separates a message
     * from an attachment.
     */
    @POST("/t/{tenantId}/ee/1.0.0/eventcollaborations")
    Call<TaskComment> sendMessageInTaskHistory(@Path("tenantId") String tenantId, @Body JsonElement messagePair);

    @POST("/t/{tenantId}/ee/1.0.0/eventcollaborations")
    Call<TaskComment> sendAttachmentInTaskHistory(@Path("tenantId") String tenantId, @Body JsonElement attachment);


    @POST("ire/1.0.0/Issues/createIssue")
    Call<Object> createIssue(@Body JsonElement jsonObject);

    @POST("ire/1.0.0/Issues/list")
    Call<List<Object>> getAllIssues(@Body JsonElement where);

    /**
     * Unlike the ire/1.0.0 calls, this path sits directly under the base URL, as do the region and
     * zone lookups. The where criteria go in the query string as text.
     */
    @POST("Issues/upsertWithWhere")
    Call<Object> updateIssue(@Query("where") String where, @Body JsonElement jsonObject);

    @GET("ire/1.0.0/Issues/getIssuesByReporterId")
    Call<List<Object>> getMyIssues( @Query("reporterId") String reporterId);

    @GET("ire/1.0.0/departments/getAllDepartments")
    Call<List<Object>> getDepartments();

    @GET("ire/1.0.0/events/getAllEventTypeByDepartmentId")
    Call<List<Object>> getEventsByDeptId(@Query("departmentId") String  departmentId);

    @GET("Regions/getAllRegionsByDepartmentId")
    Call<List<Object>> getRegionsByDeptId(@Query("departmentId") String departmentId);

    @GET("Zones/getAllZonesByRegionId")
    Call<List<Object>> getZonesByRegionId(@Query("regionId") String regionId);

    /**
     * The issue id fills the path, so the likes attach to that one issue.
     */
    @POST("ire/1.0.0/Issues/{id}/likes")
    Call<Object> sendLikes(@Path("id") String id, @Body JsonElement json);

    @POST("ire/1.0.0/Issues/{id}/comments")
    Call<Object> sendComments(@Path("id") String id, @Body JsonElement json);

    @GET("ire/1.0.0/Issues/{id}/comments")
    Call<List<Object>> getAllComments(@Path("id") String id);

    @DELETE("ire/1.0.0/Issues/{id}")
    Call<Object> deletIssue(@Path("id") String id);

    @POST("ire/1.0.0/ProcessInstances/create")
    Call<Object> createProcessInstance(@Body JsonElement json);

    @POST("citizen/1.0.0/TaskFeedback/send/{id}")
    Call<Object> sendFeedback(@Header("Authorization") String bearerToken, @Path("id") String id, @Body JsonElement json);

    @GET("citizen/1.0.0/TaskFeedback")
    Call<List<Object>> getFeedbackList(@Header("Authorization") String bearerToken, @Query("filter") String query);

    @DELETE("citizen/1.0.0/TaskFeedback/{id}")
    Call<Object> deleteFeedback(@Header("Authorization") String  bearerToken,  @Path("id") String id);


}
