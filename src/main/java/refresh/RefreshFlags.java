package refresh;

import com.google.android.gms.flags.Flag;

/** Feature flags of the id token refresh. */
public final class RefreshFlags {

    /** Whether the signed-in user's id token is refreshed before it expires. */
    public static final Flag.BooleanFlag enabled = Flag.define(0, "firebase_auth.proactive_token_refresh", true);

    private RefreshFlags() {
    }
}
