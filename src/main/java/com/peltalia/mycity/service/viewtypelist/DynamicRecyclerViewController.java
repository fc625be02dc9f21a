/*
 * Loads list content as raw JSON. getRecyclerViewTypeData serializes the request, picks one of two
 * endpoints by the whichAPI label, and remembers that label. onResponse then hands the parsed
 * JSONArray back together with it. A read or parse failure becomes onFailure with a generic
 * message. The callback and label fields are overwritten on each call, so one instance tracks only
 * its latest request.
 */
package com.peltalia.mycity.service.viewtypelist;

import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.peltalia.mycity.BaseApplication;
import com.peltalia.mycity.commonresources.R;
import com.peltalia.mycity.service.model.request.viewtypelist.DynamicRecyclerRequest;
import com.peltalia.mycity.utils.Logger;
import com.peltalia.mycity.utils.helper.AppPreferences;
import com.peltalia.mycity.utils.helper.ServiceHelper;
import com.peltalia.mycity.viewmodel.DynamicRecyclerCallback;

import okhttp3.ResponseBody;

import org.json.JSONArray;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class DynamicRecyclerViewController implements Callback<ResponseBody> {
    private Context mContext;
    private DynamicRecyclerCallback mApiCallback;
    private AppPreferences appPreferences = new AppPreferences();
    /**
     * This is echoed back to onSuccess so that a caller sharing one callback can tell which
     * endpoint answered.
     */
    private String fromWhichAPI;


    public DynamicRecyclerViewController(Context context) {
        mContext = context;
    }

    public void getRecyclerViewTypeData(DynamicRecyclerCallback apiCallback,DynamicRecyclerRequest dynamicRecyclerRequest,String whichAPI) {
        mApiCallback = apiCallback;
        String body = new Gson().toJson(dynamicRecyclerRequest, new TypeToken<DynamicRecyclerRequest>() {
        }.getType());
        // The comparison ignores case, so "CMSContent" also selects the content endpoint. Any
        // other value, including an empty string, selects the schema endpoint, and a null label
        // throws before anything is sent.
        if(whichAPI.equalsIgnoreCase("cmscontent")){
            fromWhichAPI=whichAPI;
            BaseApplication.getInstance().getRestClient().getRecyclerViewTypeJSONData("citytenant.example",body).enqueue(this);
        }else{
            fromWhichAPI=whichAPI;
            BaseApplication.getInstance().getRestClient().getRecyclerViewTypeSchemaJSONData("citytenant.example",body).enqueue(this);
        }

    }

    @Override
    public void onFailure(Call<ResponseBody> call, Throwable t) {
        mApiCallback.onFailure(mContext.getString(R.string.some_thing_went_wrong));

    }

    @Override
    public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
        if (response.isSuccessful()) {
            JSONArray jsonArray=null;
            try {
                // string() reads the whole body into memory. A null body throws here and lands in
                // the catch with jsonArray still null.
                String respo=response.body().string();
                // A top-level JSON object instead of an array throws JSONException, which also
                // leaves jsonArray null and leads to onFailure.
                jsonArray=new JSONArray(respo);
                mApiCallback.onSuccess(jsonArray,fromWhichAPI);
            }catch (Exception e){
                e.printStackTrace();
                // Only an unreadable body is a failure; an exception from the caller's onSuccess
                // is printed as before.
                if (jsonArray == null) {
                    mApiCallback.onFailure(mContext.getString(R.string.some_thing_went_wrong));
                }
            }
        } else {
            if (response.errorBody() != null) {
                try {
                    // The failure message is whatever handleServiceError returns for the raw error
                    // text, and the error body can be consumed only once.
                    mApiCallback.onFailure(ServiceHelper.handleServiceError(response.errorBody().string()));
                } catch (Exception e) {
                    Logger.error("GetDashboardSectionsController", e.getMessage());
                    mApiCallback.onFailure(mContext.getString(R.string.some_thing_went_wrong));
                }
            }
        }
    }
}
