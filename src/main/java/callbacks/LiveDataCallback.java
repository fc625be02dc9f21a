package callbacks;

import org.json.JSONObject;

import java.util.List;

/**
 * Listener of a smart-solutions data request (app.store.ApiRequester). The screens name the
 * notices differently, so each has a no-op default and a screen overrides the ones it shows.
 */
public interface LiveDataCallback {

    // Results: the answer object, when the server answers with an object.
    default void onJsonReceived(JSONObject result) {
    }
    default void onJsonLoaded(JSONObject result) {
    }
    default void onJsonResponse(JSONObject result) {
    }

    // Results: the rows of the answer; each screen listens to the names it shows.
    default void onAlertsLoaded(List<Object> items) {
    }
    default void onAlertsReceived(List<Object> items) {
    }
    default void onCameraInformationReceived(List<Object> items) {
    }
    default void onCamerasReceived(List<Object> items) {
    }
    default void onCampaignTypesReceived(List<Object> items) {
    }
    default void onCampaignsReceived(List<Object> items) {
    }
    default void onDataLoaded(List<Object> items) {
    }
    default void onDetailsReceived(List<Object> items) {
    }
    default void onEnvironmentLoaded(List<Object> items) {
    }
    default void onFeaturesReceived(List<Object> items) {
    }
    default void onHistoryReceived(List<Object> items) {
    }
    default void onItemsFetched(List<Object> items) {
    }
    default void onItemsLoaded(List<Object> items) {
    }
    default void onItemsReceived(List<Object> items) {
    }
    default void onLayersReceived(List<Object> items) {
    }
    default void onListLoaded(List<Object> items) {
    }
    default void onListReceived(List<Object> items) {
    }
    default void onListRefreshed(List<Object> items) {
    }
    default void onMarkersLoaded(List<Object> items) {
    }
    default void onMarkersReceived(List<Object> items) {
    }
    default void onRecordsReceived(List<Object> items) {
    }
    default void onResultsReceived(List<Object> items) {
    }
    default void onSecondaryLoaded(List<Object> items) {
    }
    default void onSensorsLoaded(List<Object> items) {
    }
    default void onSitesLoaded(List<Object> items) {
    }
    default void onStationsLoaded(List<Object> items) {
    }
    default void onStatusLoaded(List<Object> items) {
    }
    default void onSummaryReceived(List<Object> items) {
    }
    default void onUpdate(List<Object> items) {
    }
    default void onZonesLoaded(List<Object> items) {
    }

    // The answer had no rows.
    default void onEmpty() {
    }
    default void onEmptyResult() {
    }
    default void onEmptyResponse() {
    }
    default void onNoData() {
    }
    default void onNoDataFound() {
    }
    default void onDataEmpty() {
    }

    // The answer was delivered.
    default void onComplete() {
    }
    default void onRefresh() {
    }
    default void onRequestCompleted() {
    }
    default void onRequestFinished() {
    }
    default void onDataReady() {
    }
    default void onDataRefresh() {
    }
    default void onLayerLoaded() {
    }
    default void onDataUpdated() {
    }
    default void onLoadFinished() {
    }

    // The request failed; the message says why.
    default void onError(String message) {
    }
    default void onErrorReceived(String message) {
    }
    default void onRequestError(String message) {
    }

    // Notices of the screens' own flows (start, cancel, retry, filtering, paging); ApiRequester
    // sends none of them.
    default void onCancel() {
    }
    default void onCancelled() {
    }
    default void onClearRequested() {
    }
    default void onDataStart() {
    }
    default void onItemDeleted() {
    }
    default void onKpiReceived() {
    }
    default void onLoadCleared() {
    }
    default void onLoadStarted() {
    }
    default void onNoInternet() {
    }
    default void onNoNetwork() {
    }
    default void onRequestCancelled() {
    }
    default void onRequestSent() {
    }
    default void onRequestStarted() {
    }
    default void onReset() {
    }
    default void onRetry() {
    }
    default void onStatusChanged() {
    }
    default void onTimeout() {
    }
    default void onUnauthorized() {
    }
    default void onFilterApplied(List<Object> items) {
    }
    default void onFilterChanged(List<Object> items) {
    }
    default void onFilterMenuReceived(List<Object> items) {
    }
    default void onFiltersReceived(List<Object> items) {
    }
    default void onPageChanged(List<Object> items) {
    }
    default void onSelectionChanged(List<Object> items) {
    }
    default void onSortApplied(List<Object> items) {
    }
    default void onSearchResults(List<Object> items) {
    }
}
