package api;

/** Exchanges the user's refresh token for a new id token. */
public class TokenOperation extends AuthOperation {

    public final String refreshToken;

    public TokenOperation(String refreshToken) {
        this.refreshToken = refreshToken;
    }
}
