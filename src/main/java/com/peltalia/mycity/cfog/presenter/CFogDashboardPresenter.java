/*
 * Forwards dashboard requests to a CFogDashboardInteractor, passes its results back to the view,
 * and sends navigation requests to the router. The interactor is built with this presenter as its
 * InteractionOutput, so pond and disease results come back through the success and failure
 * callbacks below, which hand them straight to the view. Pond failures go to the view's general
 * showMessage, while disease failures have their own view method.
 */
package com.peltalia.mycity.cfog.presenter;

import android.content.Context;

import com.peltalia.mycity.cfog.contracts.CFogDashboardContracts;
import com.peltalia.mycity.cfog.entities.cfoglogin.CFogDiseasesResponse;
import com.peltalia.mycity.cfog.entities.ponds.Pond;
import com.peltalia.mycity.cfog.entities.ponds.PondResponse;
import com.peltalia.mycity.cfog.interactor.CFogDashboardInteractor;
import com.peltalia.mycity.utils.helper.AppPreferences;

import java.util.List;

public class CFogDashboardPresenter implements CFogDashboardContracts.InteractionOutput {

    private final CFogDashboardContracts.View view;
    private CFogDashboardContracts.Interactor interactor;
    private CFogDashboardContracts.Router router;


    /**
     * The interactor is created here rather than injected, so each presenter has its own
     * interactor that reports only to this instance.
     */
    public CFogDashboardPresenter(CFogDashboardContracts.View view, CFogDashboardContracts.Router router) {
        interactor = new CFogDashboardInteractor(this);

        this.router = router;
        this.view = view;
    }


    @Override
    public void onDiseasesFailure(String message) {
        view.showDiseasesFailureResponse(message);
    }

    @Override
    public void onDiseasesSuccess(Context context, List<CFogDiseasesResponse> response) {
        view.showDiseasesSuccessResponse(response);
    }

    @Override
    public void onPondsFailure(String message) {
        view.showMessage(message);
    }

    @Override
    public void onPondsSuccess(Context context, PondResponse response) {
        view.showUserDetails(response);
    }

    public void getDiseases(Context context, String productType, String fieldName) {
        AppPreferences mAppPreferences=new AppPreferences();
        mAppPreferences.getcFogToken(context);
        interactor.getDiseases(context,productType, fieldName);
    }

    /**
     * Passes the caller's token to the interactor; the two-argument overload below leaves the
     * token out of the call.
     */
    public void getPonds(Context context, String ownerId, String token) {
        interactor.getAllPonds(context, ownerId, token);
    }

    public void getPonds(Context context, String ownerId) {
        interactor.getAllPonds(context, ownerId);
    }


    public void navigateToDashboard(Context context, Pond pond) {
        router.navigateToDetailsScreen(context, pond);
    }

    public void navigateToNotificationScreen(Context context, String productType) {
        router.navigateToNotificationsScreen(context,productType);
    }
}
