/*
 * Holds the login screen's interfaces: the Interactor takes a user id and password and reports
 * through loginSuccess or loginFailure, the View stores the response or shows a message, and the
 * Router opens the dashboard.
 */
package com.peltalia.mycity.cfog.contracts;

import android.content.Context;

import com.peltalia.mycity.cfog.entities.cfoglogin.CFogResponse;

public class CFogLoginContracts {
    public interface Router {
        void navigateToCFogDashboard(Context context, String loginAuth);
    }

    public interface View {
        void showMessage(String message);

        void saveUserDetailResponse(CFogResponse response);
    }

    public interface Interactor {
        void loginTask(Context context, String userid, String password);
    }

    public interface InteractionOutput{
        void loginSuccess(Context context,CFogResponse loginData);
        void loginFailure(String loginError);
    }
}
