package session;

import token.TokenResult;

public final class TokenResults {

    private TokenResults() {
    }

    public static TokenResult fromToken(String token) {
        return new TokenResult(token);
    }
}
