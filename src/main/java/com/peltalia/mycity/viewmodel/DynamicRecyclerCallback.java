package com.peltalia.mycity.viewmodel;

import org.json.JSONArray;

/**
 * Raw answer of the CMS contents or schemas request (DynamicRecyclerViewController), with the name
 * of the API that answered.
 */
public interface DynamicRecyclerCallback {

    public void onSuccess(JSONArray jsonArray, String fromWhichAPI);

    public void onFailure(String message);
}
