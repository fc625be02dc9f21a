/*
 * Hands out a Retrofit proxy for the app-config API interface, built on a
 * CFogRetrofitApiInteractor that is created on first use and kept for this instance.
 */
package com.peltalia.mycity.cfog.interactor;

import android.content.Context;

import com.peltalia.mycity.cfog.api.FOAPIConfigsAPIInterface;

public class CFogAppCOnfigAPIRetrofitInteractor {
    private CFogRetrofitApiInteractor mFoRetrofitApiInteractor;

    public CFogAppCOnfigAPIRetrofitInteractor() {
    }

    public FOAPIConfigsAPIInterface getFOAppConfigRetrofit(Context mContext,boolean showLog) {
        // Only the first call's context and showLog reach the constructor; later calls on the same
        // instance reuse it.
        if (mFoRetrofitApiInteractor == null) {
            mFoRetrofitApiInteractor = new CFogRetrofitApiInteractor(mContext,showLog);
        }
        return mFoRetrofitApiInteractor.getRetrofit().create(FOAPIConfigsAPIInterface.class);
    }

}
