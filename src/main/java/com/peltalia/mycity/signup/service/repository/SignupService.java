/*
 * Declares the citizen login, signup, token, profile, consent and chat-token endpoints as Retrofit
 * calls, resolved against the base URL of whichever Retrofit instance creates the proxy;
 * SignupRepository and CFOGRepository each create one. Most tenant-specific paths take the tenant
 * as a path segment and a raw JsonElement body. Authenticated calls take the full Authorization
 * header value from the caller.
 */
package com.peltalia.mycity.signup.service.repository;

import com.google.gson.JsonElement;
import com.peltalia.mycity.signup.service.firebasetoken.response.FirebaseTokenGenerationResponse;
import com.peltalia.mycity.signup.service.usermanagement.request.LoginUserRequest;
import com.peltalia.mycity.signup.service.usermanagement.responses.LoginUserResponse;
import com.peltalia.mycity.signup.service.usermanagement.responses.LoginValidateAuthOTPResponse;
import com.peltalia.mycity.signup.service.usermanagement.responses.SignupUserResponse;
import com.peltalia.mycity.signup.service.usermanagement.responses.SignupValidateOTPResponse;
import com.peltalia.mycity.signup.service.usermanagement.responses.TokenGenerationResponse;
import com.peltalia.mycity.signup.service.usermanagement.responses.consents.ConsentsResponse;
import com.peltalia.mycity.signup.service.usermanagement.responses.consents.UpdateConsentResponse;
import com.peltalia.mycity.signup.service.usermanagement.responses.userdetails.UserDetailsResponse;

import java.util.List;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Path;
import retrofit2.http.Query;

public interface SignupService {
    /**
     * Both loginAPI overloads hit the same path; this one has Gson serialize a typed request,
     * while the other sends raw JSON.
     */
    @POST("citizen/1.0.0/users/auth-otp/generate")
    Call<LoginUserResponse> loginAPI(@Body LoginUserRequest request);

    @POST("citizen/1.0.0/users/auth-otp/generate")
    Call<LoginUserResponse> loginAPI(@Body JsonElement request);

    @POST("citizen/1.0.0/users/auth-otp/validate")
    Call<LoginValidateAuthOTPResponse> loginValidateAuthOTPAPI(@Body JsonElement request);

    @POST("citizen/1.0.0/tentative-users/{tenantId}/signup-mobile")
    Call<SignupUserResponse> signupAPI(@Path("tenantId") String tenantId, @Body JsonElement request);

    @POST("citizen/1.0.0/tentative-otp/{tenantId}/validate-otp")
    Call<SignupValidateOTPResponse> signupVerifyOTPAPI(@Path("tenantId") String tenantId, @Body JsonElement request);

    /**
     * The leading slash makes the path absolute and drops any path in the base URL. Against a base
     * URL ending in /api/v1/, the request goes to
     * /citizen/1.0.0/tentative-users/{tenantId}/resend-otp at the host root, not under /api/v1/.
     */
    @POST("/citizen/1.0.0/tentative-users/{tenantId}/resend-otp")
    Call<ResponseBody> resendOTP(@Path("tenantId") String tenantId, @Body JsonElement requestBody);

    /**
     * The two tokenGenerationAPI overloads differ by path: this one takes no tenant.
     */
    @POST("ds/1.0.0/public/token")
    Call<TokenGenerationResponse> tokenGenerationAPI(@Body JsonElement request);

    @POST("citizen/1.0.0/users/{tenantId}/token")
    Call<TokenGenerationResponse> tokenGenerationAPI(@Path("tenantId") String tenantId, @Body JsonElement request);

    /**
     * The header value is sent exactly as given; Retrofit omits the header when the value is null.
     */
    @GET("citizen/1.0.0/users/{tenantId}/getdetails")
    Call<UserDetailsResponse> getUserDetails(@Header("Authorization") String header, @Path("tenantId") String tenantId);

    @PUT("citizen/1.0.0/users/{tenantId}/updatedetails")
    Call<UserDetailsResponse> updateUserConsentConsentsAPI(@Path("tenantId") String tenantId ,@Body JsonElement requestBody , @Header("Authorization") String token);

    @GET("citizen/1.0.0/users/declineconsent")
    Call<UpdateConsentResponse> declineUserConsentConsentsAPI(@Header("Authorization") String Token);

    /**
     * Retrofit URL-encodes the filter value, so callers pass it unencoded.
     */
    @GET("core/1.0.0/consents")
    Call<List<ConsentsResponse>> getConsentsAPI(@Query("filter") String filterPayload, @Header("Authorization") String authorization);

    @POST("abstraction/1.0.0/adapters/inbound/UserInfo")
    Call<ResponseBody> sendUserInfo(@Header("Authorization") String Token, @Body JsonElement requestBody);

    @GET("chat/1.0.0/users/{tenantId}/firebase/token")
    Call<FirebaseTokenGenerationResponse> getFirebaseToken(@Header("Authorization") String Token,
                                                           @Path("tenantId") String tenantId);

}
