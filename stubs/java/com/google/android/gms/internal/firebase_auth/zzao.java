package com.google.android.gms.internal.firebase_auth;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Stand-in for firebase-auth's token response (firebase-auth is not served; the sign-in service is
 * not rebuilt): a user's access and refresh tokens, the access token's lifetime in seconds and the
 * time it was issued, kept as JSON.
 */
public class zzao {

    private static final long REFRESH_MARGIN_MILLIS = 300000L;

    private final String refreshToken;
    private final String accessToken;
    private final long expiresIn;
    private final long issuedAt;

    public zzao(String refreshToken, String accessToken, long expiresIn, long issuedAt) {
        this.refreshToken = refreshToken;
        this.accessToken = accessToken;
        this.expiresIn = expiresIn;
        this.issuedAt = issuedAt;
    }

    /** Parses toJson's form; null when the text is not such JSON. */
    public static zzao zzs(String json) {
        try {
            JSONObject object = new JSONObject(json);
            return new zzao(object.optString("refresh_token", null), object.optString("access_token", null),
                    object.optLong("expires_in"), object.optLong("issued_at"));
        } catch (JSONException e) {
            return null;
        }
    }

    /** True while the access token has more than five minutes left. */
    public boolean isValid() {
        return System.currentTimeMillis() + REFRESH_MARGIN_MILLIS < issuedAt + expiresIn * 1000L;
    }

    public String zzaw() {
        return accessToken;
    }

    public String zzap() {
        return refreshToken;
    }

    public long zzaq() {
        return expiresIn;
    }

    public long zzay() {
        return issuedAt;
    }

    public String toJson() {
        try {
            return new JSONObject().put("refresh_token", refreshToken).put("access_token", accessToken)
                    .put("expires_in", expiresIn).put("issued_at", issuedAt).toString();
        } catch (JSONException e) {
            throw new zzv(e);
        }
    }
}
