/*
 * Groups the dashboard screen's interfaces. The Interactor's methods return nothing and hand
 * results to InteractionOutput success or failure callbacks. The View shows pond data, disease
 * reports or messages, and the Router opens the pond details or notifications screen.
 */
package com.peltalia.mycity.cfog.contracts;

import android.content.Context;

import com.peltalia.mycity.cfog.entities.cfoglogin.CFogDiseasesResponse;
import com.peltalia.mycity.cfog.entities.ponds.Pond;
import com.peltalia.mycity.cfog.entities.ponds.PondResponse;

import java.util.List;

public class CFogDashboardContracts {
    public interface Router {
        void navigateToDetailsScreen(Context context, Pond pondDetials);
        void navigateToNotificationsScreen(Context context, String loginAuth);
    }

    public interface View {
        void showMessage(String message);
        void showDiseasesFailureResponse(String diseasesResponse);

        void showUserDetails(PondResponse pondResponse);
        void showDiseasesSuccessResponse(List<CFogDiseasesResponse> reports);
    }

    public interface Interactor {
        void getAllPonds(Context context, String filter, String accessToken);
        void getAllPonds(Context context, String accessToken);
        /**
         * Both getDiseases overloads take only Strings in differing orders, so callers must match
         * this order exactly: access token, pond ids, then product type.
         */
        void getDiseases(Context context, String accessToken, String pondIds,String productType);
        void getDiseases(Context context, String productType,String accessToken);
    }

    public interface InteractionOutput{
        void onDiseasesSuccess(Context context,List<CFogDiseasesResponse> diseasesResponse);
        void onDiseasesFailure(String diseasesResponse);

        void onPondsSuccess(Context context, PondResponse loginData);
        void onPondsFailure(String loginError);
    }
}
