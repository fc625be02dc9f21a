package session;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.android.gms.common.logging.Logger;
import com.google.android.gms.internal.firebase_auth.zzao;
import com.google.firebase.auth.internal.zzh;
import com.google.firebase.auth.internal.zzl;
import com.google.firebase.auth.internal.zzn;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The signed-in user and its tokens, kept in the preferences of one app (name: the encoded app
 * name and app id).
 */
public final class UserStorage {

    public final SharedPreferences preferences;
    public final Logger logger = new Logger("StorageHelpers");

    public UserStorage(Context context, String name) {
        preferences = context.getSharedPreferences("com.google.firebase.auth.api.Store." + name, Context.MODE_PRIVATE);
    }

    /**
     * Reads a user back from the JSON FirebaseAuth.updateCurrentUser writes: its cached token, app
     * name, user infos, anonymity and metadata.
     */
    public zzl parseUser(JSONObject object) throws JSONException {
        List<zzh> userInfos = new ArrayList<>();
        JSONArray infos = object.getJSONArray("userInfos");
        for (int index = 0; index < infos.length(); index++) {
            userInfos.add(new zzh(new JSONObject(infos.getString(index))));
        }
        zzn metadata = null;
        JSONObject metadataJson = object.optJSONObject("userMetadata");
        if (metadataJson != null) {
            metadata = new zzn(metadataJson.getLong("lastSignInTimestamp"), metadataJson.getLong("creationTimestamp"));
        }
        zzl user = new zzl(object.getString("applicationName"), userInfos, object.getBoolean("anonymous"), metadata);
        user.u(zzao.zzs(object.getString("cachedTokenState")));
        return user;
    }
}
