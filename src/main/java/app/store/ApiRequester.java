package app.store;

import android.content.Context;

import callbacks.LiveDataCallback;

import com.peltalia.mycity.commonresources.R;
import com.peltalia.mycity.service.GetDataSetsContoller;
import com.peltalia.mycity.viewmodel.DataSetsResponseCallback;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.function.BiConsumer;

import okhttp3.ResponseBody;

import org.json.JSONArray;
import org.json.JSONObject;
import org.json.JSONTokener;

/**
 * Runs the signed "get-data" request of a smart-solutions screen for one dataset key and hands the
 * answer to the screen's LiveDataCallback. The screens call it under several names; all of them do
 * the same request.
 */
public class ApiRequester {

    private final Context context;

    public ApiRequester(Context context) {
        this.context = context;
    }

    /**
     * The context this requester works for, when the asked type fits it; null otherwise.
     */
    public <T> T get(Class<T> type) {
        return type.isInstance(context) ? type.cast(context) : null;
    }

    public void request(LiveDataCallback callback, String dataSetKey) {
        load(callback, dataSetKey);
    }

    public void sendRequest(LiveDataCallback callback, String dataSetKey) {
        load(callback, dataSetKey);
    }

    public void fetchData(LiveDataCallback callback, String dataSetKey) {
        load(callback, dataSetKey);
    }

    public void fetchLiveData(LiveDataCallback callback, String dataSetKey) {
        load(callback, dataSetKey);
    }

    public void fetchLayer(LiveDataCallback callback, String dataSetKey) {
        load(callback, dataSetKey);
    }

    public void fetchLayerData(LiveDataCallback callback, String dataSetKey) {
        load(callback, dataSetKey);
    }

    public void requestModuleData(LiveDataCallback callback, String dataSetKey) {
        load(callback, dataSetKey);
    }

    /**
     * One controller per request, so that several requests of one screen each get their answer.
     */
    private void load(final LiveDataCallback callback, final String dataSetKey) {
        new GetDataSetsContoller(context).getDatasetData(new DataSetsResponseCallback() {
            @Override
            public void onSuccess(ResponseBody responseBody) {
                Object answer;
                try {
                    answer = new JSONTokener(responseBody.string()).nextValue();
                } catch (Exception e) {
                    answer = null;
                }
                if (answer instanceof JSONArray || answer instanceof JSONObject) {
                    deliver(callback, answer, dataSetKey);
                } else {
                    onFailure(context.getString(R.string.some_thing_went_wrong));
                }
            }

            @Override
            public void onFailure(String message) {
                callback.onError(message);
                callback.onErrorReceived(message);
                callback.onRequestError(message);
            }
        }, dataSetKey);
    }

    /**
     * The dataset keys whose rows a screen keeps apart from those of its other keys: they go to
     * that one listener only (the waste vehicles screen's two vehicle sets).
     */
    static final Map<String, BiConsumer<LiveDataCallback, List<Object>>> KEPT_BY = Map.of(
            "SWMVehicles-Timeseries-MobileTeam", LiveDataCallback::onDataLoaded,
            "SWM_CleaningVehilces_MobileApp", LiveDataCallback::onSecondaryLoaded);

    static void deliver(LiveDataCallback callback, Object answer) {
        deliver(callback, answer, "");
    }

    /**
     * An answer that is an array gives its items as the rows; an answer that is an object goes to
     * the object listeners, and its "data" array, if any, gives the rows. The rows of a key of
     * KEPT_BY go to its listener only, the others' to every row listener.
     */
    static void deliver(LiveDataCallback callback, Object answer, String dataSetKey) {
        JSONArray array;
        if (answer instanceof JSONObject) {
            JSONObject object = (JSONObject) answer;
            callback.onJsonReceived(object);
            callback.onJsonLoaded(object);
            callback.onJsonResponse(object);
            array = object.optJSONArray("data");
        } else {
            array = (JSONArray) answer;
        }
        List<Object> rows = new ArrayList<>();
        for (int i = 0; array != null && i < array.length(); i++) {
            rows.add(array.opt(i));
        }
        if (rows.isEmpty()) {
            callback.onEmpty();
            callback.onEmptyResult();
            callback.onEmptyResponse();
            callback.onNoData();
            callback.onNoDataFound();
            callback.onDataEmpty();
        } else if (KEPT_BY.containsKey(dataSetKey)) {
            KEPT_BY.get(dataSetKey).accept(callback, rows);
        } else {
            callback.onAlertsLoaded(rows);
            callback.onAlertsReceived(rows);
            callback.onCameraInformationReceived(rows);
            callback.onCamerasReceived(rows);
            callback.onCampaignTypesReceived(rows);
            callback.onCampaignsReceived(rows);
            callback.onDataLoaded(rows);
            callback.onDetailsReceived(rows);
            callback.onEnvironmentLoaded(rows);
            callback.onFeaturesReceived(rows);
            callback.onHistoryReceived(rows);
            callback.onItemsFetched(rows);
            callback.onItemsLoaded(rows);
            callback.onItemsReceived(rows);
            callback.onLayersReceived(rows);
            callback.onListLoaded(rows);
            callback.onListReceived(rows);
            callback.onListRefreshed(rows);
            callback.onMarkersLoaded(rows);
            callback.onMarkersReceived(rows);
            callback.onRecordsReceived(rows);
            callback.onResultsReceived(rows);
            callback.onSecondaryLoaded(rows);
            callback.onSensorsLoaded(rows);
            callback.onSitesLoaded(rows);
            callback.onStationsLoaded(rows);
            callback.onStatusLoaded(rows);
            callback.onSummaryReceived(rows);
            callback.onUpdate(rows);
            callback.onZonesLoaded(rows);
        }
        callback.onComplete();
        callback.onRefresh();
        callback.onRequestCompleted();
        callback.onRequestFinished();
        callback.onDataReady();
        callback.onDataRefresh();
        callback.onLayerLoaded();
        callback.onDataUpdated();
        callback.onLoadFinished();
    }
}
