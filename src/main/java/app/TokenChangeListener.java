package app;

import token.TokenResult;

/** Told each new id token of the signed-in user, or a null token after sign-out. */
public interface TokenChangeListener {
    void onIdTokenChanged(TokenResult tokenResult);
}
