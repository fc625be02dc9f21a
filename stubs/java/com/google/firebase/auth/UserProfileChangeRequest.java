package com.google.firebase.auth;

/**
 * Stand-in for firebase-auth's UserProfileChangeRequest (firebase-auth is not served): a new
 * display name and photo for the signed-in user.
 */
public class UserProfileChangeRequest {

    private final String displayName;
    private final String photoUri;
    private final boolean removeDisplayName;
    private final boolean removePhotoUri;

    public UserProfileChangeRequest(String displayName, String photoUri, boolean removeDisplayName, boolean removePhotoUri) {
        this.displayName = displayName;
        this.photoUri = photoUri;
        this.removeDisplayName = removeDisplayName;
        this.removePhotoUri = removePhotoUri;
    }
}
