/*
 * Holds the sensor-history interfaces: the Interactor fetches history either by token, id and date
 * range or by id alone, and results return through InteractionOutput callbacks. The Router
 * declares no methods.
 */
package com.peltalia.mycity.cfog.contracts;

import android.content.Context;

import com.peltalia.mycity.cfog.entities.HistoryEntity;
import com.peltalia.mycity.cfog.entities.ponds.PlatformSensorLog;

import java.util.List;

public class CFogSensorContracts {
    public interface Router {
    }

    public interface View {
        void showError(String message);

        void showHistoryData(List<HistoryEntity> response);
        /**
         * Differs from showHistoryData by one letter and takes platform sensor logs instead of
         * history entities.
         */
        void showHistoryDatas(List<PlatformSensorLog> response);

    }

    public interface Interactor {
        void getHistory(Context context, String accessToken, String id, String startDate, String endDate);
        void getHistory(Context context, String id);
    }

    public interface InteractionOutput{
        void onhistoryDataFailure(String profile);
        void onHistoryDataSuccess(final Context context, List<HistoryEntity> response);
        void onHistoryDataSuccesss(final Context context, List<PlatformSensorLog> response);
    }
}
