package com.peltalia.mycity.viewmodel;

/**
 * Result of deleting the user's account (DeleteProfileDetailsController); success carries no body.
 */
public interface DeleteProfileUserCallback {

    public void onSuccess(Void aVoid);

    public void onFailure(String message);
}
