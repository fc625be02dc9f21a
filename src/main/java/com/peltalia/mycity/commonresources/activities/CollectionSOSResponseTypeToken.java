/*
 * Gson TypeToken subclass that captures Collection<SOSResponse> as a full generic type for JSON
 * deserialization, and holds the BaseActivity it was given.
 */
package com.peltalia.mycity.commonresources.activities;

import com.google.gson.reflect.TypeToken;
import com.peltalia.mycity.commonresources.model.sos.SOSResponse;

import java.util.Collection;

class CollectionSOSResponseTypeToken extends TypeToken<Collection<SOSResponse>> {
    final BaseActivity baseActivity;

    public CollectionSOSResponseTypeToken(BaseActivity baseActivity) {
        this.baseActivity = baseActivity;
    }
}
