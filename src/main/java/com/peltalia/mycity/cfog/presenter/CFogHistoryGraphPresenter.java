/*
 * Relays sensor history requests from the history graph screen to a CFogHistoryGraphInteractor and
 * returns its results to the view. The interactor is built with this presenter as its output.
 * Results arrive in one of two success callbacks, one carrying HistoryEntity items and one
 * carrying PlatformSensorLog items, and each is shown by its own view method; failures go to
 * showError.
 */
package com.peltalia.mycity.cfog.presenter;

import android.content.Context;

import com.peltalia.mycity.cfog.contracts.CFogSensorContracts;
import com.peltalia.mycity.cfog.entities.HistoryEntity;
import com.peltalia.mycity.cfog.entities.ponds.PlatformSensorLog;
import com.peltalia.mycity.cfog.interactor.CFogHistoryGraphInteractor;

import java.util.List;

public class CFogHistoryGraphPresenter implements CFogSensorContracts.InteractionOutput {

    private final CFogSensorContracts.View view;
    private CFogSensorContracts.Interactor interactor;


    public CFogHistoryGraphPresenter(CFogSensorContracts.View view) {
        interactor = new CFogHistoryGraphInteractor(this);

        this.view = view;
    }

    public void getHistory(Context context, String deviceId) {
        interactor.getHistory(context, deviceId);
    }

    /**
     * Sends pond ID, field name and product type to the interactor along with the device ID.
     */
    public void getHistory(Context context, String deviceID, String pondID, String fieldName, String productType) {
        interactor.getHistory(context, deviceID, pondID, fieldName, productType);
    }

    @Override
    public void onHistoryDataSuccess(Context context, List<HistoryEntity> historyData) {
        view.showHistoryData(historyData);
    }

    @Override
    public void onhistoryDataFailure(String message) {
        view.showError(message);
    }

    @Override
    public void onHistoryDataSuccesss(Context context, List<PlatformSensorLog> historyData) {
        view.showHistoryDatas(historyData);
    }
}
