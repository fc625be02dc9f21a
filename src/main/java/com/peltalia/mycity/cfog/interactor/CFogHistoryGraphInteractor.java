/*
 * Loads historical sensor readings for the sensor graph and reports them to the InteractionOutput
 * given at construction. Both overloads report the internet-connection failure at once when
 * offline; otherwise they build a fresh API proxy, enqueue an asynchronous call and map a
 * successful body to a success callback, an error body through ServiceHelper.handleServiceError,
 * and other failures to the generic message. The sensor-UDID overload sends the id with a stored
 * token, while the other posts a JSON discovery request whose query type and id key depend on the
 * sensor type.
 */
package com.peltalia.mycity.cfog.interactor;

import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.peltalia.mycity.cfog.api.FOAPIConfigsAPIInterface;
import com.peltalia.mycity.cfog.contracts.CFogSensorContracts;
import com.peltalia.mycity.cfog.entities.HistoryEntity;
import com.peltalia.mycity.cfog.entities.ponds.PlatformSensorLog;
import com.peltalia.mycity.commonresources.R;
import com.peltalia.mycity.utils.Logger;
import com.peltalia.mycity.utils.Utilities;
import com.peltalia.mycity.utils.helper.AppPreferences;
import com.peltalia.mycity.utils.helper.ServiceHelper;

import java.util.List;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class CFogHistoryGraphInteractor implements CFogSensorContracts.Interactor {

    /**
     * Every callback from both overloads goes here; it is assigned only in the constructor.
     */
    private CFogSensorContracts.InteractionOutput output;

    public CFogHistoryGraphInteractor(CFogSensorContracts.InteractionOutput output) {
        this.output = output;
    }


    /**
     * Fetches history for one sensor by its UDID, passing the token stored in AppPreferences
     * alongside it.
     */
    @Override
    public void getHistory(final Context context, String sensorUdid) {
        if (Utilities.isOnline(context)) {
            FOAPIConfigsAPIInterface loginResponse = new CFogAppCOnfigAPIRetrofitInteractor().getFOAppConfigRetrofit(context,true);
            // The token is read on each call rather than cached, so a token saved after
            // construction is still used.
            String token = new AppPreferences().getcFogToken(context);
            loginResponse.getHistory(sensorUdid,token).enqueue(new Callback<List<HistoryEntity>>() {

                @Override
                public void onResponse(Call<List<HistoryEntity>> call, Response<List<HistoryEntity>> response) {

                    // Success sends the HistoryEntity list to onHistoryDataSuccess; the body is
                    // not null-checked, so an empty response arrives as null.
                    if (response.isSuccessful()) {
                        output.onHistoryDataSuccess(context, response.body());
                    } else {
                        if (response.errorBody() != null) {
                            try {
                                // Reading the error body may throw IOException; the catch then
                                // reports the generic message instead.
                                String errorCode = response.errorBody().string();
                                output.onhistoryDataFailure(ServiceHelper.handleServiceError(errorCode));
                            } catch (Exception e) {
                                output.onhistoryDataFailure(context.getString(R.string.some_thing_went_wrong));
                                e.printStackTrace();
                            }
                        } else {
                            output.onhistoryDataFailure(context.getString(R.string.some_thing_went_wrong));
                        }
                    }
                }

                @Override
                public void onFailure(Call<List<HistoryEntity>> call, Throwable t) {
                    // Network or processing errors are logged under the tag PondError before the
                    // generic failure is reported.
                    Logger.error("PondError", t.getLocalizedMessage());
                    output.onhistoryDataFailure(context.getString(R.string.some_thing_went_wrong));
                }
            });
        } else {
            output.onhistoryDataFailure(context.getString(R.string.please_check_internet_connection));
        }
    }

    /**
     * Posts a discovery request for readings between two bounds; currentDayYears is sent as from
     * and gap as to.
     */
    @Override
    public void getHistory(final Context context, String deploymentId, String currentDayYears, String gap,String sensorType) {
        if (Utilities.isOnline(context)) {
            try {
                JSONObject requestBody = new JSONObject();
                JSONObject dataObject = new JSONObject();
                requestBody.put("flag", false);
                // Case-insensitive: 'agrifog' or 'AGRIFOG' select the AgriFog query with the id
                // under fieldname, any other type the other query with the id under deviceid; a
                // null sensorType throws and reaches the catch.
                if(sensorType.equalsIgnoreCase("AgriFog")){
                    requestBody.put("discoveryType", "DayWise_Avg_agrisen_Millis");
                    dataObject.put("fieldname", deploymentId);
                }else{
                    requestBody.put("discoveryType", "Aeron_Aqual_Daywise_Millis");
                    dataObject.put("deviceid", deploymentId);
                }
                // Both bounds go out exactly as the caller passed them, with no parsing or
                // validation here.
                dataObject.put("from", currentDayYears);
                dataObject.put("to", gap);
                requestBody.put("data", dataObject);

                Gson gson = new Gson();
                // Gson re-parses the org.json text into the JsonElement the API method takes.
                JsonElement jsonElement = gson.fromJson(requestBody.toString(), JsonElement.class);
                FOAPIConfigsAPIInterface loginResponse = new CFogAppCOnfigAPIRetrofitInteractor().getFOAppConfigRetrofit(context,true);
                loginResponse.getHistory("sample-tenant.example", jsonElement).enqueue(new Callback<List<PlatformSensorLog>>() {

                    @Override
                    public void onResponse(Call<List<PlatformSensorLog>> call, Response<List<PlatformSensorLog>> response) {

                        if (response.isSuccessful()) {
                            // This overload reports through onHistoryDataSuccesss with
                            // PlatformSensorLog entries, a different callback from the UDID
                            // overload's.
                            output.onHistoryDataSuccesss(context, response.body());
                        } else {
                            if (response.errorBody() != null) {
                                try {
                                    String errorCode = response.errorBody().string();
                                    output.onhistoryDataFailure(ServiceHelper.handleServiceError(errorCode));
                                } catch (Exception e) {
                                    output.onhistoryDataFailure(context.getString(R.string.some_thing_went_wrong));
                                    e.printStackTrace();
                                }
                            } else {
                                output.onhistoryDataFailure(context.getString(R.string.some_thing_went_wrong));
                            }
                        }
                    }

                    @Override
                    public void onFailure(Call<List<PlatformSensorLog>> call, Throwable t) {
                        Logger.error("PondError", t.getLocalizedMessage());
                        output.onhistoryDataFailure(context.getString(R.string.some_thing_went_wrong));
                    }
                });
            } catch (Exception e) {
                // Exceptions while building the request are printed and reported as a failure.
                e.printStackTrace();
                output.onhistoryDataFailure(context.getString(R.string.some_thing_went_wrong));
            }
        } else {
            output.onhistoryDataFailure(context.getString(R.string.please_check_internet_connection));
        }
    }

}
