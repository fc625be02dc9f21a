package com.google.firebase.auth.internal;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Stand-in for firebase-auth's user info (firebase-auth is not served): one provider's view of the
 * user, kept as JSON. Field a is the uid.
 */
public class zzh {

    public final String a;
    private final String providerId;
    private final String displayName;
    private final String photoUrl;
    private final String email;

    public zzh(JSONObject object) {
        a = object.optString("userId", null);
        providerId = object.optString("providerId", null);
        displayName = object.optString("displayName", null);
        photoUrl = object.optString("photoUrl", null);
        email = object.optString("email", null);
    }

    public String getDisplayName() {
        return displayName;
    }

    public String getPhotoUrl() {
        return photoUrl;
    }

    public String getEmail() {
        return email;
    }

    public String toJson() {
        try {
            return new JSONObject().put("userId", a).put("providerId", providerId).put("displayName", displayName)
                    .put("photoUrl", photoUrl).put("email", email).toString();
        } catch (JSONException e) {
            throw new com.google.android.gms.internal.firebase_auth.zzv(e);
        }
    }
}
