package callback;

import com.google.android.gms.internal.firebase_auth.zzao;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;

/** Hands a user's new tokens from the sign-in service to FirebaseAuth, which keeps them. */
public class TokenCallback {

    private final FirebaseAuth auth;

    public TokenCallback(FirebaseAuth auth) {
        this.auth = auth;
    }

    public void onTokenResponse(zzao tokenResponse, FirebaseUser user) {
        auth.updateCurrentUser(user, tokenResponse, true);
    }
}
