/*
 * Logs a user in to the CFog service, then registers the device for push notifications in two more
 * steps before it reports success. loginTask serialises the email and password to JSON,
 * Base64-encodes the result and sends it. A successful login triggers a CFog device-token
 * registration keyed by the returned id. When that registration succeeds, a payload is built and
 * posted to the FCM token service. One progress dialog, shown just before the login call, stays
 * open across these chained asynchronous callbacks until a final branch dismisses it, and results
 * reach the caller only through the InteractionOutput given to the constructor.
 */
package com.peltalia.mycity.cfog.interactor;

import android.content.Context;
import android.util.Base64;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.peltalia.mycity.cfog.contracts.CFogLoginContracts;
import com.peltalia.mycity.cfog.entities.cfogdevicetokenregistration.CFogDeviceTokenregistrationRequest;
import com.peltalia.mycity.cfog.entities.cfogdevicetokenregistration.CFogDeviceTokenregistrationResponse;
import com.peltalia.mycity.cfog.entities.cfoglogin.CFogRequest;
import com.peltalia.mycity.cfog.entities.cfoglogin.CFogResponse;
import com.peltalia.mycity.commonresources.R;
import com.peltalia.mycity.firebase.service.model.RegistrationTokenRequest;
import com.peltalia.mycity.firebase.service.model.RegistrationTokenResponse;
import com.peltalia.mycity.firebase.service.repository.RegisterFCMTokenRepository;
import com.peltalia.mycity.utils.ProgressDialogUtils;
import com.peltalia.mycity.utils.Utilities;
import com.peltalia.mycity.utils.helper.AppPreferences;
import com.peltalia.mycity.utils.helper.ServiceHelper;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class CFogLoginInteractor implements CFogLoginContracts.Interactor {

    /**
     * Receives the login results, which arrive from Retrofit callbacks and so on Retrofit's
     * callback executor, the main thread on Android.
     */
    private CFogLoginContracts.InteractionOutput output;


    public CFogLoginInteractor(CFogLoginContracts.InteractionOutput output) {
        this.output = output;
    }


    /**
     * Final step of the chain: it posts the registration request as a JSON tree, authorised with
     * the token stored in AppPreferences. The registration outcome does not change the login
     * result: a success, an error body or a network failure all end in loginSuccess with the same
     * login response. A network failure also shows a generic toast.
     */
    private void callRegFCMTokenAPI(final RegistrationTokenRequest registrationTokenRequest, final Context context, CFogResponse cfogLoginResponse) {

        JsonElement element = new Gson().toJsonTree(registrationTokenRequest);

        String token = new AppPreferences().getToken(context);
        // The header value takes the form "Bearer <token>".
        String bearerToken = "Bearer " + token; // Prepend "Bearer " to the token

        Call<RegistrationTokenResponse> call = new RegisterFCMTokenRepository().getRegisterFCMTokenService(context)
                .registerDeviceToken(bearerToken, "gurugram.com", element);

        call.enqueue(new Callback<RegistrationTokenResponse>() {
            @Override
            public void onResponse(Call<RegistrationTokenResponse> call, Response<RegistrationTokenResponse> response) {
                // Closes the dialog opened in loginTask, which the earlier success callbacks left
                // open.
                ProgressDialogUtils.dismissDialog();
                if (response.isSuccessful()) {
                    output.loginSuccess(context, cfogLoginResponse);
                } else if (response.errorBody() != null) {
                    ProgressDialogUtils.dismissDialog();
                    // Login is reported before the error text is read, so a failure while parsing
                    // the error body only changes which toast appears.
                    output.loginSuccess(context, cfogLoginResponse);
                    try {
                        String errorResponse = response.errorBody().string();
                        String errorMessage = ServiceHelper.handleServiceError(errorResponse);
                        Utilities.showToast(context, errorMessage);
                    } catch (Exception e) {
                        Utilities.showToast(context, context.getString(R.string.some_thing_went_wrong));
                        e.printStackTrace();
                    }
                } else {
                    ProgressDialogUtils.dismissDialog();
                    // With neither a success nor an error body, only a generic toast is shown
                    // here.
                    Utilities.showToast(context, context.getString(R.string.some_thing_went_wrong));
                }
            }

            @Override
            public void onFailure(Call<RegistrationTokenResponse> call, Throwable t) {
                ProgressDialogUtils.dismissDialog();
                Utilities.showToast(context, context.getString(R.string.some_thing_went_wrong));
                output.loginSuccess(context, cfogLoginResponse);
            }
        });
    }

    /**
     * Fills the request with the device id, the stored GCM id as device token and the phone number
     * as user id, plus fixed OS, app and tenant values. It passes the login response through so
     * the final callback can report it.
     */
    private void createRegisterFCMNotiPayload(String phoneNum, Context context, CFogResponse cfogLoginResponse) {

        RegistrationTokenRequest request = new RegistrationTokenRequest();
        request.setDeviceId(Utilities.getDeviceId(context.getApplicationContext()));
        request.setDeviceToken(new AppPreferences().getGCMID(context.getApplicationContext()));
        request.setUserId(phoneNum);
        request.setOsType("ANDROID");
        request.setAppId("CITIZEN-CFOG");
        request.setTenantId("gurugram.com");

        callRegFCMTokenAPI(request, context, cfogLoginResponse);
    }

    @Override
    public void loginTask(final Context context, String email, String password) {

        // The online check comes before anything else, so the offline path reports failure without
        // ever opening the progress dialog.
        if (Utilities.isOnline(context)) {


            Gson gson = new Gson();

            CFogRequest object = new CFogRequest();
            object.setEmail(email);
            object.setPassword(password);
            JsonElement params = gson.toJsonTree(object);
            // The credentials' JSON text is what gets encoded, and it goes to loginTask as a
            // single string argument.
            String encodedurl = params.toString();

            try {
                // NO_WRAP keeps the Base64 output on one line. If encoding throws, the empty catch
                // leaves encodedurl holding the plain JSON text, and that text is sent instead.
                encodedurl = Base64.encodeToString(encodedurl.getBytes("UTF-8"), Base64.NO_WRAP);
            } catch (Exception ex) {
            }

            // These are color resource ids, not color values, and the dialog utility receives the
            // ids.
            int colorPrimaryDark = R.color.cfog_colorPrimaryDark;
            int colorPrimary = R.color.cfog_colorPrimary;
            ProgressDialogUtils.showDialog(context, colorPrimaryDark, colorPrimary);
            Call<CFogResponse> call = new CFogAppCOnfigAPIRetrofitInteractor().getFOAppConfigRetrofit(context, false).loginTask(encodedurl);
            call.enqueue(new Callback<CFogResponse>() {
                @Override
                public void onResponse(Call<CFogResponse> call, Response<CFogResponse> response) {
                    if (response.isSuccessful()) {
                        // Declared final so the nested token callback can carry this login
                        // response on to the FCM step and finally to loginSuccess.
                        final CFogResponse cfogLoginResponse = response.body();

                        CFogDeviceTokenregistrationRequest cfogdevicetokenRequest = new CFogDeviceTokenregistrationRequest();
                        // This is the same stored GCM id the FCM payload uses, so both
                        // registrations carry one device token.
                        cfogdevicetokenRequest.setDeviceToken(new AppPreferences().getGCMID(context));
                        cfogdevicetokenRequest.setPlatformType("android");

                        // Registration targets the id from the login response. On success the
                        // dialog stays open for the FCM step.
                        Call<CFogDeviceTokenregistrationResponse> tokenCall = new CFogAppCOnfigAPIRetrofitInteractor().getFOAppConfigRetrofit(context, false)
                                .registerDeviceToken(cfogdevicetokenRequest, response.body().getId());
                        tokenCall.enqueue(new Callback<CFogDeviceTokenregistrationResponse>() {
                            @Override
                            public void onResponse(Call<CFogDeviceTokenregistrationResponse> call, Response<CFogDeviceTokenregistrationResponse> response) {
                                if (response.isSuccessful()) {
                                    // The returned user's phone number becomes the FCM user id,
                                    // and success is reported only once that last call completes.
                                    createRegisterFCMNotiPayload(cfogLoginResponse.getUser().getPhone(), context, cfogLoginResponse);

                                } else if (response.errorBody() != null) {
                                    // A non-successful registration response fails the whole
                                    // login, even though the CFog login call itself succeeded.
                                    ProgressDialogUtils.dismissDialog();

                                    try {
                                        // handleServiceError turns the raw error text into the
                                        // message given to loginFailure. If reading or parsing
                                        // throws, the generic message is used instead.
                                        String errorResponse = response.errorBody().string();
                                        String errorMessage = ServiceHelper.handleServiceError(errorResponse);
                                        output.loginFailure(errorMessage);

                                    } catch (Exception e) {
                                        output.loginFailure(context.getString(R.string.some_thing_went_wrong));
                                        e.printStackTrace();
                                    }

                                } else {
                                    ProgressDialogUtils.dismissDialog();
                                    output.loginFailure(context.getString(R.string.some_thing_went_wrong));
                                }
                            }

                            @Override
                            public void onFailure(Call<CFogDeviceTokenregistrationResponse> call, Throwable t) {
                                ProgressDialogUtils.dismissDialog();
                                output.loginFailure(context.getString(R.string.some_thing_went_wrong));
                            }
                        });
                    } else if (response.errorBody() != null) {
                        // The dialog is closed before the error body is read, so it closes even
                        // when parsing throws.
                        ProgressDialogUtils.dismissDialog();
                        try {
                            String errorResponse = response.errorBody().string();
                            String errorMessage = ServiceHelper.handleServiceError(errorResponse);
                            output.loginFailure(errorMessage);

                        } catch (Exception e) {
                            output.loginFailure(context.getString(R.string.some_thing_went_wrong));
                            e.printStackTrace();
                        }

                    } else {
                        ProgressDialogUtils.dismissDialog();
                        output.loginFailure(context.getString(R.string.some_thing_went_wrong));
                    }
                }
                @Override
                public void onFailure(Call<CFogResponse> call, Throwable t) {
                    // Transport failures such as timeouts or unreachable hosts end here with the
                    // generic message.
                    ProgressDialogUtils.dismissDialog();
                    output.loginFailure(context.getString(R.string.some_thing_went_wrong));
                }
            });


        } else {
            output.loginFailure(context.getString(R.string.please_check_internet_connection));
        }

    }
}
