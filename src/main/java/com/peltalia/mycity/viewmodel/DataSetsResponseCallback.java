package com.peltalia.mycity.viewmodel;

import okhttp3.ResponseBody;

/**
 * Raw answer of a signed dataset request (GetDataSetsContoller).
 */
public interface DataSetsResponseCallback {

    public void onSuccess(ResponseBody responseBody);

    public void onFailure(String message);
}
