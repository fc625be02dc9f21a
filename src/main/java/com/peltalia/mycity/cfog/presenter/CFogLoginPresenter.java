/*
 * Passes login credentials to a CFogLoginInteractor and routes its reply: success hands the
 * response to the view to save, and failure shows the message. Navigation is a separate call, so
 * the dashboard opens only when navigateToDashboard is invoked, not automatically on success.
 */
package com.peltalia.mycity.cfog.presenter;

import android.content.Context;

import com.peltalia.mycity.cfog.contracts.CFogLoginContracts;
import com.peltalia.mycity.cfog.entities.cfoglogin.CFogResponse;
import com.peltalia.mycity.cfog.interactor.CFogLoginInteractor;

public class CFogLoginPresenter implements CFogLoginContracts.InteractionOutput {

    private final CFogLoginContracts.View view;
    private CFogLoginContracts.Interactor interactor;
    private CFogLoginContracts.Router router;


    public CFogLoginPresenter(CFogLoginContracts.View view, CFogLoginContracts.Router router) {
        interactor = new CFogLoginInteractor(this);

        this.router = router;
        this.view = view;
    }


    @Override
    public void loginFailure(String message) {
        view.showMessage(message);
    }

    @Override
    public void loginSuccess(Context context, CFogResponse response) {
        view.saveUserDetailResponse(response);
    }

    public void loginTask(Context context, String username, String password) {
        interactor.loginTask(context, username, password);
    }

    public void navigateToDashboard(Context context, String productType) {
        router.navigateToCFogDashboard(context,productType);
    }
}
