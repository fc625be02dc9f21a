/*
 * Signs a user in to a remote service, creating the account first when needed. checkAndLoginUser
 * looks the phone number up with checkUser. A found id goes straight to login; a missing id, an
 * HTTP error or a network failure each lead to signup and then, on success, to login by mobile.
 * login serializes the credentials with Gson, Base64-encodes them and enqueues loginTask with this
 * object as the Retrofit callback. The cfogLoginCallback field is the state shared between login
 * and the onResponse and onFailure that deliver the final result.
 */
package com.peltalia.mycity.signup.service.usermanagement;

import android.content.Context;
import android.util.Base64;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.peltalia.mycity.commonresources.R;
import com.peltalia.mycity.signup.service.cfog.CFOGCheckUserRequest;
import com.peltalia.mycity.signup.service.cfog.CFOGCheckUserResponse;
import com.peltalia.mycity.signup.service.cfog.CFOGSignupRequest;
import com.peltalia.mycity.signup.service.cfog.CFOGSignupResponse;
import com.peltalia.mycity.cfog.entities.cfoglogin.CFogRequest;
import com.peltalia.mycity.cfog.entities.cfoglogin.CFogResponse;
import com.peltalia.mycity.signup.service.repository.CFOGRepository;
import com.peltalia.mycity.signup.viewmodel.CFOGLoginCallback;
import com.peltalia.mycity.utils.helper.ServiceHelper;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class CFOGLogin implements Callback<CFogResponse> {
    private Context context;
    /**
     * Set only by login and read by onResponse and onFailure; a second login on the same instance
     * before the first answer arrives replaces it, so both results reach the newer callback.
     */
    private CFOGLoginCallback cfogLoginCallback;

    public CFOGLogin(Context context) {
        this.context = context;
    }

    /**
     * Returns as soon as checkUser is enqueued; results arrive later through cfogLoginCallback.
     * Both requests are built up front so all three branches below can reuse the same signup
     * request.
     */
    public void checkAndLoginUser(CFOGLoginCallback cfogLoginCallback,
                                  String mobileNumber,
                                  String name,
                                  String email,
                                  String password) {
        CFOGCheckUserRequest cfogCheckUserRequest = new CFOGCheckUserRequest();
        cfogCheckUserRequest.setPhone(mobileNumber);

        CFOGSignupRequest cfogSignupRequest = new CFOGSignupRequest();
        cfogSignupRequest.setEmail(email);
        cfogSignupRequest.setName(name);
        cfogSignupRequest.setPassword(password);
        cfogSignupRequest.setPhone(mobileNumber);

        CFOGRepository.getCFOGClient(context).checkUser(cfogCheckUserRequest).enqueue(new Callback<CFOGCheckUserResponse>() {
            @Override
            public void onResponse(Call<CFOGCheckUserResponse> call, Response<CFOGCheckUserResponse> response) {
                if (response.isSuccessful()) {
                    // A successful reply with no body or a null id means the phone is unknown, so
                    // the account is created first: null id, then signup, then login with
                    // useMobile true.
                    if (response.body() == null || response.body().getId() == null) {
                        CFOGRepository.getCFOGClient(context).signup(cfogSignupRequest).enqueue(new Callback<CFOGSignupResponse>() {

                            @Override
                            public void onFailure(Call<CFOGSignupResponse> call, Throwable t) {
                                // A network failure during signup gives the generic message, not a
                                // server message.
                                cfogLoginCallback.onCFOGLoginFailure(context.getString(R.string.some_thing_went_wrong));
                            }

                            @Override
                            public void onResponse(Call<CFOGSignupResponse> call, Response<CFOGSignupResponse> response) {
                                if (response.isSuccessful()) {
                                    // After signup, the same mobile number and password log in.
                                    login(cfogLoginCallback, mobileNumber, password, true);
                                } else {
                                    try {
                                        // errorBody holds the server's error text, and
                                        // handleServiceError turns it into the message shown; if
                                        // reading or parsing throws, the generic string is sent
                                        // instead.
                                        cfogLoginCallback.onCFOGLoginFailure(ServiceHelper.handleServiceError(response.errorBody().string()));
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                        cfogLoginCallback.onCFOGLoginFailure(context.getString(R.string.some_thing_went_wrong));
                                    }
                                }
                            }
                        });
                    } else {
                        login(cfogLoginCallback, mobileNumber, password, true);
                    }
                } else {
                    // A non-2xx reply from checkUser is treated like an unknown user and also goes
                    // to signup.
                    CFOGRepository.getCFOGClient(context).signup(cfogSignupRequest).enqueue(new Callback<CFOGSignupResponse>() {

                        @Override
                        public void onFailure(Call<CFOGSignupResponse> call, Throwable t) {
                            cfogLoginCallback.onCFOGLoginFailure(context.getString(R.string.some_thing_went_wrong));
                        }

                        @Override
                        public void onResponse(Call<CFOGSignupResponse> call, Response<CFOGSignupResponse> response) {
                            if (response.isSuccessful()) {
                                login(cfogLoginCallback, mobileNumber, password, true);
                            } else {
                                try {
                                    cfogLoginCallback.onCFOGLoginFailure(ServiceHelper.handleServiceError(response.errorBody().string()));
                                } catch (Exception e) {
                                    e.printStackTrace();
                                    cfogLoginCallback.onCFOGLoginFailure(context.getString(R.string.some_thing_went_wrong));
                                }
                            }
                        }
                    });
                }
            }

            @Override
            public void onFailure(Call<CFOGCheckUserResponse> call, Throwable t) {
                // Signup is still attempted when checkUser cannot reach the server, so a failed
                // lookup does not end the flow.
                CFOGRepository.getCFOGClient(context).signup(cfogSignupRequest).enqueue(new Callback<CFOGSignupResponse>() {

                    @Override
                    public void onFailure(Call<CFOGSignupResponse> call, Throwable t) {
                        cfogLoginCallback.onCFOGLoginFailure(context.getString(R.string.some_thing_went_wrong));
                    }

                    @Override
                    public void onResponse(Call<CFOGSignupResponse> call, Response<CFOGSignupResponse> response) {
                        if (response.isSuccessful()) {
                            login(cfogLoginCallback, mobileNumber, password, true);
                        } else {
                            try {
                                cfogLoginCallback.onCFOGLoginFailure(ServiceHelper.handleServiceError(response.errorBody().string()));
                            } catch (Exception e) {
                                e.printStackTrace();
                                cfogLoginCallback.onCFOGLoginFailure(context.getString(R.string.some_thing_went_wrong));
                            }
                        }
                    }
                });
            }
        });
    }

    /**
     * useMobile decides whether mobileOrEmail fills the mobile field or the email field. The
     * callback must be stored first because onResponse and onFailure read the field once the call
     * completes.
     */
    public void login(CFOGLoginCallback cfogLoginCallback,
                      String mobileOrEmail, String password, boolean useMobile) {
        this.cfogLoginCallback = cfogLoginCallback;

        Gson gson = new Gson();
        CFogRequest cFogRequest = new CFogRequest();
        if (useMobile) {
            cFogRequest.setMobile(mobileOrEmail);
        } else {
            cFogRequest.setEmail(mobileOrEmail);
        }

        cFogRequest.setPassword(password);

        JsonElement element = gson.toJsonTree(cFogRequest);
        String cfogJsonParam = element.toString();

        try {
            byte[] json = cfogJsonParam.getBytes("UTF-8");
            // The UTF-8 bytes of the JSON become one Base64 line, and NO_WRAP stops line breaks:
            // the two bytes of {} encode to e30= with nothing appended. If encoding throws,
            // cfogJsonParam still holds the raw JSON text.
            cfogJsonParam = Base64.encodeToString(json, Base64.NO_WRAP);
        } catch (Exception e) {

        }

        // Passing this makes onResponse and onFailure below the handlers for the login reply.
        CFOGRepository.getCFOGClient(context).loginTask(cfogJsonParam).enqueue(this);
    }

    @Override
    public void onFailure(Call<CFogResponse> call, Throwable t) {
        cfogLoginCallback.onCFOGLoginFailure(context.getString(R.string.some_thing_went_wrong));
    }

    @Override
    public void onResponse(Call<CFogResponse> call, Response<CFogResponse> response) {
        if (response.isSuccessful()) {
            // A successful reply with an empty body passes null on as is.
            cfogLoginCallback.onCFOGLoginSuccess(response.body());
        } else if (response.errorBody() != null) {
            try {
                // Server error text is converted by handleServiceError; any exception while
                // reading it falls back to the generic string.
                cfogLoginCallback.onCFOGLoginFailure(ServiceHelper.handleServiceError(response.errorBody().string()));
            } catch (Exception e) {
                e.printStackTrace();
                cfogLoginCallback.onCFOGLoginFailure(context.getString(R.string.some_thing_went_wrong));
            }
        }
    }
}
