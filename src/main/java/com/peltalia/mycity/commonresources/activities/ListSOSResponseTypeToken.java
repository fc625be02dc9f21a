/*
 * Gson TypeToken subclass that captures List<SOSResponse> as a full generic type for JSON
 * deserialization, and holds the BaseActivity it was given.
 */
package com.peltalia.mycity.commonresources.activities;

import com.google.gson.reflect.TypeToken;
import com.peltalia.mycity.commonresources.model.sos.SOSResponse;

import java.util.List;

class ListSOSResponseTypeToken extends TypeToken<List<SOSResponse>> {
    final BaseActivity baseActivity;

    public ListSOSResponseTypeToken(BaseActivity baseActivity) {
        this.baseActivity = baseActivity;
    }
}
