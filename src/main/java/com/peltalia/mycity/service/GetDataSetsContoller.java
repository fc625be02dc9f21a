package com.peltalia.mycity.service;

import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.peltalia.mycity.commonresources.R;
import com.peltalia.mycity.service.repository.DatasetsRepository;
import com.peltalia.mycity.utils.helper.ServiceHelper;
import com.peltalia.mycity.viewmodel.DataSetsResponseCallback;

import java.util.HashMap;

import okhttp3.ResponseBody;

import org.json.JSONObject;

import app.net.signing.RequestSigner;

import retrofit2.Callback;
import retrofit2.Response;

/**
 * Posts a signed dataset request and passes the outcome to a DataSetsResponseCallback; one
 * instance serves one callback at a time.
 */
public class GetDataSetsContoller implements Callback<ResponseBody> {
    private Context mContext;
    private DataSetsResponseCallback mApiCallback;
    RequestSigner mixUpValue;

    public GetDataSetsContoller(Context context) {
        this.mContext =context;
        mixUpValue = new RequestSigner();
    }

    /**
     * The callback is stored before the request, so a second call on the same instance redirects
     * the answer to the newer callback.
     */
    public void getDatasetData(DataSetsResponseCallback mApiCallback, String dispovertType) {
        this.mApiCallback = mApiCallback;
        try {
            JSONObject mainObj = new JSONObject();
            mainObj.put("discoveryType", dispovertType);
            mainObj.put("flag", true);
            JSONObject dataObj = new JSONObject();
            mainObj.put("data", dataObj);
            // The signature is built from the same JSON object that is sent as the body, so
            // mainObj must not change after this line.
            HashMap<String, String> hash = RequestSigner.buildHeaders(mainObj);
            JsonElement input = new Gson().fromJson(mainObj.toString(), JsonElement.class);

            DatasetsRepository beatsRepository = new DatasetsRepository();
            retrofit2.Call<ResponseBody> call = beatsRepository.getCitizenService(mContext, "https://portal.example/")
                    .smartCKC2APIs("gurugram.com" , input , hash.get("X-QNT-REQINIT") , hash.get("X-QNT-SIGNATURE"));
            call.enqueue(this);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public void onFailure(retrofit2.Call<ResponseBody> call, Throwable t) {
        mApiCallback.onFailure(mContext.getString(R.string.some_thing_went_wrong));
    }

    @Override
    public void onResponse(retrofit2.Call<ResponseBody> call, Response<ResponseBody> response) {
        if (response.isSuccessful()) {
            mApiCallback.onSuccess(response.body());
        }
        else if (response.errorBody() != null ) {
            try {
                String errorMsg = ServiceHelper.handleServiceError(response.errorBody().string());
                mApiCallback.onFailure(errorMsg);
            } catch (Exception e7) {
                e7.printStackTrace();
                mApiCallback.onFailure(mContext.getString(R.string.some_thing_went_wrong));
            }
        }
    }
}
