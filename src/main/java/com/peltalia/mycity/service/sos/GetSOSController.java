/*
 * Loads the tenant's emergency contact entries. getSOSNumbers sends a fixed filter and bearer
 * token through the shared REST client, and the enqueued reply comes back to this object. The
 * handlers then forward it to the stored GetSOSCallback as onSuccessSOS or onFailure.
 */
package com.peltalia.mycity.service.sos;

import android.content.Context;

import com.peltalia.mycity.BaseApplication;
import com.peltalia.mycity.commonresources.R;
import com.peltalia.mycity.commonresources.model.sos.SOSResponse;
import com.peltalia.mycity.utils.Logger;
import com.peltalia.mycity.utils.helper.AppPreferences;
import com.peltalia.mycity.utils.helper.ServiceHelper;
import com.peltalia.mycity.viewmodel.GetSOSCallback;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class GetSOSController implements Callback<List<SOSResponse>> {
    private Context mContext;
    private GetSOSCallback mApiCallback;
    private AppPreferences appPreferences= new AppPreferences();

    public GetSOSController(Context context) {
        mContext = context;
    }

    public void getSOSNumbers(GetSOSCallback apiCallback) {
        // This must be set before enqueue since the reply handlers read it, and reusing the
        // instance replaces it.
        mApiCallback = apiCallback;
        // Filter: newest first, restricted to this tenant
        BaseApplication.getInstance().getRestClient().getSOSNumbers("citytenant.example", "{\"order\":\"lastUpdated DESC\", \"where\":{\"tenantId\":\"citytenant.example\"}}","Bearer "+appPreferences.getToken(mContext)).enqueue(this);
    }

    @Override
    public void onFailure(Call<List<SOSResponse>> call, Throwable t) {
        mApiCallback.onFailure(mContext.getString(R.string.some_thing_went_wrong));
    }

    @Override
    public void onResponse(Call<List<SOSResponse>> call, Response<List<SOSResponse>> response) {
        if (response.isSuccessful()) {
            // The body is forwarded unchanged, so a successful reply without content reaches
            // onSuccessSOS as null.
            mApiCallback.onSuccessSOS(response.body());
        } else {
            // When an error status carries no error body, no callback fires.
            if (response.errorBody() != null) {
                try {
                    mApiCallback.onFailure(ServiceHelper.handleServiceError(response.errorBody().string()));
                } catch (Exception e) {
                    // This is reached when the error body can't be read or handleServiceError
                    // throws, and the caller still gets the generic message.
                    Logger.error("GetSOSController", e.getMessage());
                    mApiCallback.onFailure(mContext.getString(R.string.some_thing_went_wrong));
                }
            }
        }
    }

}
