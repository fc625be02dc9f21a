/*
 * Fetches ponds and diseases for the dashboard and reports each outcome to the InteractionOutput
 * given at construction. Each method first checks connectivity and, when offline, reports the
 * internet-connection message without making a call. Online, it builds a fresh API proxy through
 * CFogAppCOnfigAPIRetrofitInteractor, enqueues an asynchronous request and maps the result: a
 * successful response goes to the matching success callback with its body, an error body is turned
 * into a message by ServiceHelper.handleServiceError, and anything else yields the generic error
 * message. The two-argument pond and three-argument disease overloads post a JSON discovery
 * request instead of passing plain parameters.
 */
package com.peltalia.mycity.cfog.interactor;

import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.peltalia.mycity.cfog.api.FOAPIConfigsAPIInterface;
import com.peltalia.mycity.cfog.contracts.CFogDashboardContracts;
import com.peltalia.mycity.cfog.entities.cfoglogin.CFogDiseasesResponse;
import com.peltalia.mycity.cfog.entities.ponds.PondResponse;
import com.peltalia.mycity.commonresources.R;
import com.peltalia.mycity.utils.Logger;
import com.peltalia.mycity.utils.ProgressDialogUtils;
import com.peltalia.mycity.utils.Utilities;
import com.peltalia.mycity.utils.helper.AppPreferences;
import com.peltalia.mycity.utils.helper.ServiceHelper;

import java.util.List;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class CFogDashboardInteractor implements CFogDashboardContracts.Interactor {

    /**
     * Receives every success and failure callback; it is assigned only in the constructor.
     */
    private CFogDashboardContracts.InteractionOutput output;

    public CFogDashboardInteractor(CFogDashboardContracts.InteractionOutput output) {
        this.output = output;
    }

    /**
     * Sends phone number and product type as plain parameters; no request body is built here.
     */
    @Override
    public void getAllPonds(final Context context, String phoneNumber, String productType) {
        // Offline callers get their failure callback synchronously, before this method returns,
        // while online results arrive later through the enqueued callback.
        if (Utilities.isOnline(context)) {
            // A new wrapper is created per call, so its lazily cached client is not shared between
            // requests.
            FOAPIConfigsAPIInterface loginResponse = new CFogAppCOnfigAPIRetrofitInteractor().getFOAppConfigRetrofit(context,true);
            loginResponse.getAllPonds(phoneNumber, productType).enqueue(new Callback<PondResponse>() {
                @Override
                public void onResponse(final Call<PondResponse> call, Response<PondResponse> response) {
                    // isSuccessful covers HTTP status codes 200 to 299; the body is passed on
                    // unchecked, so it may be null for an empty response.
                    if (response.isSuccessful()) {
                        output.onPondsSuccess(context, response.body());
                    } else {
                        if (response.errorBody() != null) {
                            try {
                                // errorBody().string() reads the whole error body text and can
                                // throw IOException; that case falls to the catch and the generic
                                // message.
                                String errorCode = response.errorBody().string();
                                output.onPondsFailure(ServiceHelper.handleServiceError(errorCode));
                            } catch (Exception e) {
                                output.onPondsFailure(context.getString(R.string.some_thing_went_wrong));
                                e.printStackTrace();
                            }
                        } else {
                            output.onPondsFailure(context.getString(R.string.some_thing_went_wrong));
                        }
                    }
                }

                @Override
                public void onFailure(Call<PondResponse> call, Throwable t) {
                    // onFailure covers network errors and errors while processing the response,
                    // not HTTP error statuses.
                    Logger.error("PondError", t.getLocalizedMessage());
                    output.onPondsFailure(context.getString(R.string.some_thing_went_wrong));
                }
            });
        } else {
            output.onPondsFailure(context.getString(R.string.please_check_internet_connection));
        }
    }

    @Override
    public void getDiseases(final Context context, String pondNumber, String cropType, String gateWayId) {
        if (Utilities.isOnline(context)) {
            FOAPIConfigsAPIInterface loginResponse = new CFogAppCOnfigAPIRetrofitInteractor().getFOAppConfigRetrofit(context,true);
            // Arguments go out as gateway id, crop type, pond number, which is not the order of
            // this method's parameters.
            loginResponse.getDiseases(gateWayId, cropType, pondNumber).enqueue(new Callback<List<CFogDiseasesResponse>>() {

                @Override
                public void onResponse(Call<List<CFogDiseasesResponse>> call, Response<List<CFogDiseasesResponse>> response) {
                    // The progress dialog is dismissed before any output callback in both the
                    // response and failure paths; the offline branch below does not dismiss it.
                    ProgressDialogUtils.dismissDialog();
                    if (response.isSuccessful()) {
                        output.onDiseasesSuccess(context, response.body());
                    } else {
                        if (response.errorBody() != null) {
                            try {
                                String errorCode = response.errorBody().string();
                                output.onDiseasesFailure(ServiceHelper.handleServiceError(errorCode));
                            } catch (Exception e) {
                                output.onDiseasesFailure(context.getString(R.string.some_thing_went_wrong));
                                e.printStackTrace();
                            }
                        } else {
                            output.onDiseasesFailure(context.getString(R.string.some_thing_went_wrong));
                        }
                    }
                }

                @Override
                public void onFailure(Call<List<CFogDiseasesResponse>> call, Throwable t) {
                    ProgressDialogUtils.dismissDialog();
                    Logger.error("PondError", t.getLocalizedMessage());
                    output.onDiseasesFailure(context.getString(R.string.some_thing_went_wrong));
                }
            });
        } else {
            output.onDiseasesFailure(context.getString(R.string.please_check_internet_connection));
        }
    }

    /**
     * Reads the phone number from AppPreferences rather than taking it as an argument, and posts
     * it in a discovery request.
     */
    @Override
    public void getAllPonds(final Context context,String productType) {
        if (Utilities.isOnline(context)) {
            // Any exception from reading the preference through building and enqueueing the
            // request lands in the outer catch and becomes a generic failure.
            try {
                AppPreferences preferences= new AppPreferences();
                // The stored mobile number must be non-null; a null makes toString throw, and the
                // catch below then reports a failure to the output.
                CharSequence mobileNo = preferences.getUDMobileNumber(context);
                // The server expects the number without the +91 country code
                if(mobileNo.toString().startsWith("+91")){
                    // The pattern matches a literal '+' followed by 91; as startsWith already put
                    // it at index 0, replaceFirst removes just the prefix, e.g. +911234567890
                    // becomes 1234567890.
                    mobileNo=mobileNo.toString().replaceFirst("\\+(91)","");
                }
                JSONObject requestBody = new JSONObject();
                // The request names its query through discoveryType, with flag set to false and
                // the parameters nested under data.
                requestBody.put("discoveryType", "GET_CFOG_PONDS_FARMS_BASED_ON_PHONE_NUMBER");
                requestBody.put("flag", false);
                JSONObject dataObject = new JSONObject();
                dataObject.put("phoneNumber", mobileNo.toString());
                dataObject.put("productType", productType);
                // The village value is a fixed string, not taken from any argument.
                dataObject.put("village", "Sample Township Portal");
                requestBody.put("data", dataObject);
                Gson gson = new Gson();
                // The org.json text is re-parsed by Gson into a JsonElement, the type the API
                // method accepts.
                JsonElement jsonElement = gson.fromJson(requestBody.toString(), JsonElement.class);
                FOAPIConfigsAPIInterface loginResponse = new CFogAppCOnfigAPIRetrofitInteractor().getFOAppConfigRetrofit(context,true);
                loginResponse.getAllPonds("sample-tenant.example", jsonElement).enqueue(new Callback<PondResponse>() {
                    @Override
                    public void onResponse(final Call<PondResponse> call, Response<PondResponse> response) {
                        if (response.isSuccessful()) {
                            output.onPondsSuccess(context, response.body());
                        } else {
                            if (response.errorBody() != null) {
                                try {
                                    String errorCode = response.errorBody().string();
                                    output.onPondsFailure(ServiceHelper.handleServiceError(errorCode));
                                } catch (Exception e) {
                                    output.onPondsFailure(context.getString(R.string.some_thing_went_wrong));
                                    e.printStackTrace();
                                }
                            } else {
                                output.onPondsFailure(context.getString(R.string.some_thing_went_wrong));
                            }
                        }
                    }

                    @Override
                    public void onFailure(Call<PondResponse> call, Throwable t) {
                        Logger.error("PondError", t.getLocalizedMessage());
                        output.onPondsFailure(context.getString(R.string.some_thing_went_wrong));
                    }
                });

            } catch (Exception e) {
                // This catch reports the generic failure without dismissing the progress dialog,
                // unlike the disease overload's catch.
                output.onPondsFailure(context.getString(R.string.some_thing_went_wrong));
            }
        } else {
            output.onPondsFailure(context.getString(R.string.please_check_internet_connection));
        }
    }

    /**
     * Posts a discovery request keyed on the pond id, with the query type picked by cropType.
     */
    @Override
    public void getDiseases(final Context context, String pondNumber, String cropType) {
        if (Utilities.isOnline(context)) {
            try {
                JSONObject requestBody = new JSONObject();
                // The match is case-insensitive, so 'Rice' or 'RICE' select the rice query and any
                // other crop selects the pond query; a null cropType throws here and reaches the
                // catch.
                if(cropType.equalsIgnoreCase("rice")){
                    requestBody.put("discoveryType", "GET_CFOG_RICE_DISEASE_BASED_ON_FARM ");
                }else{
                    requestBody.put("discoveryType", "GET_CFOG_FARM_DISEASE_BASED_ON_POND");
                }
                requestBody.put("flag", false);
                JSONObject dataObject = new JSONObject();
                // Only the pond id is sent; cropType chooses the query and is not itself included
                // in the data.
                dataObject.put("pondId", pondNumber);
                requestBody.put("data", dataObject);
                Gson gson = new Gson();
                JsonElement jsonElement = gson.fromJson(requestBody.toString(), JsonElement.class);
                FOAPIConfigsAPIInterface loginResponse = new CFogAppCOnfigAPIRetrofitInteractor().getFOAppConfigRetrofit(context,true);
                // The callbacks below dismiss the progress dialog first, as in the four-argument
                // overload.
                loginResponse.getDiseases("sample-tenant.example", jsonElement).enqueue(new Callback<List<CFogDiseasesResponse>>() {

                    @Override
                    public void onResponse(Call<List<CFogDiseasesResponse>> call, Response<List<CFogDiseasesResponse>> response) {
                        ProgressDialogUtils.dismissDialog();
                        if (response.isSuccessful()) {
                            output.onDiseasesSuccess(context, response.body());
                        } else {
                            if (response.errorBody() != null) {
                                try {
                                    String errorCode = response.errorBody().string();
                                    output.onDiseasesFailure(ServiceHelper.handleServiceError(errorCode));
                                } catch (Exception e) {
                                    output.onDiseasesFailure(context.getString(R.string.some_thing_went_wrong));
                                    e.printStackTrace();
                                }
                            } else {
                                output.onDiseasesFailure(context.getString(R.string.some_thing_went_wrong));
                            }
                        }
                    }

                    @Override
                    public void onFailure(Call<List<CFogDiseasesResponse>> call, Throwable t) {
                        ProgressDialogUtils.dismissDialog();
                        Logger.error("PondError", t.getLocalizedMessage());
                        output.onDiseasesFailure(context.getString(R.string.some_thing_went_wrong));
                    }
                });
            } catch (Exception e) {
                // Printed, the progress dialog is dismissed and the output gets a failure callback.
                e.printStackTrace();
                ProgressDialogUtils.dismissDialog();
                output.onDiseasesFailure(context.getString(R.string.some_thing_went_wrong));
            }
        } else {
            output.onDiseasesFailure(context.getString(R.string.please_check_internet_connection));
        }
    }
}
