package cloudauth;

import api.AuthOperation;

import com.google.firebase.auth.UserProfileChangeRequest;

/** Sets the user's display name and photo. */
public class UpdateProfileOperation extends AuthOperation {

    public final UserProfileChangeRequest request;

    public UpdateProfileOperation(UserProfileChangeRequest request) {
        this.request = request;
    }
}
