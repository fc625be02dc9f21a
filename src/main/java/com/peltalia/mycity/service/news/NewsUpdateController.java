/*
 * Fetches the news list for a tenant and reports the outcome to a NewsUpdateCallback. getUpateNews
 * stores the callback, serializes the request to a JSON string with Gson, and enqueues the
 * Retrofit call with this object as its Callback. Retrofit later calls onResponse or onFailure,
 * which read the stored callback, and the Context supplies the fallback message.
 */
package com.peltalia.mycity.service.news;

import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.peltalia.mycity.BaseApplication;
import com.peltalia.mycity.commonresources.R;
import com.peltalia.mycity.service.model.news.NewsResponse;
import com.peltalia.mycity.service.model.request.viewtypelist.DynamicRecyclerRequest;
import com.peltalia.mycity.utils.Logger;
import com.peltalia.mycity.utils.helper.ServiceHelper;
import com.peltalia.mycity.viewmodel.NewsUpdateCallback;

import java.lang.reflect.Type;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class NewsUpdateController implements Callback<List<NewsResponse>> {

    private Context mContext;
    /**
     * getUpateNews reassigns this on every call. If two requests overlap on one instance, both
     * results go to the latest callback.
     */
    private NewsUpdateCallback mApiCallback;

    public NewsUpdateController(Context context) {
        this.mContext = context;
    }

    public void getUpateNews(NewsUpdateCallback apiCallback, DynamicRecyclerRequest request) {
        this.mApiCallback = apiCallback;
        Gson gson = new Gson();
        // The request type is not generic, so this Type equals DynamicRecyclerRequest.class.
        Type dynamicRequestBodyType = new TypeToken<DynamicRecyclerRequest>() {}.getType();
        String dynamicRequestBody = gson.toJson(request, dynamicRequestBodyType);
        Call<List<NewsResponse>> call = BaseApplication.getInstance().getRestClient().getNews("tenant.example", dynamicRequestBody);
        call.enqueue(this);
    }

    @Override
    public void onFailure(Call<List<NewsResponse>> call, Throwable t) {
        mApiCallback.onFailure(mContext.getString(R.string.some_thing_went_wrong));
    }

    @Override
    public void onResponse(Call<List<NewsResponse>> call, Response<List<NewsResponse>> response) {
        if (response.isSuccessful()) {
            List<NewsResponse> updateNews = response.body();
            mApiCallback.onSuccess(updateNews);
        } else {
            // A failed response with no error body calls neither onSuccess nor onFailure, so the
            // caller gets no reply for that request.
            if (response.errorBody() != null) {
                try {
                    String errorMsg = ServiceHelper.handleServiceError(response.errorBody().string());
                    mApiCallback.onFailure(errorMsg);

                } catch (Exception exception) {
                    Logger.error("NewsUpdateController", exception.getMessage());
                    mApiCallback.onFailure(mContext.getString(R.string.some_thing_went_wrong));
                }
            }
        }
    }

}
