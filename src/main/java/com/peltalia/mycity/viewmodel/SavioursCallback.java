package com.peltalia.mycity.viewmodel;

import com.peltalia.mycity.service.model.response.saviours.SavioursResponse;

import java.util.List;

/**
 * Result of the saviours request (GetSavioursController).
 */
public interface SavioursCallback {

    public void onSavioursSuccess(List<SavioursResponse> savioursResponses);

    public void onSavioursFailure(String message);
}
