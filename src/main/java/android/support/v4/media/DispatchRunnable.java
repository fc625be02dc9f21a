/*
 * Runs one of many small deferred tasks, chosen by the integer kind fixed at construction, using a
 * target object the task acts on and an argument it consumes. The run method switches on kind. Its
 * cases handle a media browser disconnect, a socket challenge-response exchange, a pending-request
 * timeout and finishing broadcasts. Others filter map activities by search text, load device lists
 * onto maps with status counters, plot points of interest, notify token listeners and start a
 * token refresh. Each case casts target and argument to the types it expects, so a caller must
 * pair each kind with matching objects or run throws ClassCastException. MediaServiceConnection
 * shows the usual use: build an instance, then run it inline or post it to a handler.
 */
package android.support.v4.media;

import app.citizen.ui.LiveBusAdapter;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import app.FirebaseApp;
import app.TokenChangeListener;

import com.gmda.citizen.R;
import com.google.android.gms.common.internal.Preconditions;
import com.google.android.gms.flags.Flag;
import com.google.android.gms.flags.FlagRegistry;
import com.google.android.gms.flags.Singletons;
import com.google.android.gms.internal.firebase_database.zzbt;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.model.BitmapDescriptor;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.tasks.Task;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.messaging.EnhancedIntentService;
import com.peltalia.gurugramsmartsolutions.activity.CamerasActivity;
import com.peltalia.gurugramsmartsolutions.activity.DoubleLayerCamerasActivity;
import com.peltalia.gurugramsmartsolutions.activity.DrainageActivity;
import com.peltalia.gurugramsmartsolutions.activity.OFCActivity;
import com.peltalia.gurugramsmartsolutions.activity.POIActivity;
import com.peltalia.gurugramsmartsolutions.activity.STPActivity;
import com.peltalia.gurugramsmartsolutions.activity.SWMActivity;
import com.peltalia.gurugramsmartsolutions.activity.SmartLightingActivity;
import com.peltalia.gurugramsmartsolutions.activity.WaterFlowMeterActivity;
import com.peltalia.mycity.utils.Logger;
import com.peltalia.mycity.utils.ProgressDialogUtils;
import com.peltalia.mycity.view.adapter.AdapterUtils;

import database.DatabaseDispatcher;

import java.io.IOException;
import java.io.InputStream;
import java.io.InvalidClassException;
import java.io.ObjectInputStream;
import java.io.ObjectStreamClass;
import java.io.ObjectOutputStream;
import java.io.OutputStream;
import java.lang.ref.WeakReference;
import java.net.Socket;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.CopyOnWriteArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

import refresh.RefreshFlags;

import remote.ChallengeServer;

import session.TokenRefreshWorker;

import app.city.listeners.SearchTextWatcher;

import token.TokenResult;

public final class DispatchRunnable implements Runnable {
    /**
     * Selects the branch of run; values 0 to 18 each have a case, and any other value falls to the
     * default branch.
     */
    public final int kind;
    /**
     * Input the chosen branch consumes, such as a socket, a search query, a loaded list, a JSON
     * array or a token result; its runtime type depends on kind.
     */
    public final Object argument;
    /**
     * Object the branch works on, usually an activity, a watcher wrapping an activity, a
     * connection or a client; its runtime type also depends on kind.
     */
    public final Object target;

    /**
     * Builds the kind 2 timeout task; here the client goes into argument and the request into
     * target, which is the opposite of the generic constructor's parameter order.
     */
    public DispatchRunnable(com.google.firebase.iid.MessengerClient client, com.google.firebase.iid.PendingRequest request) {
        this.kind = 2;
        this.argument = client;
        this.target = request;
    }

    /**
     * Generic constructor for every other kind; the caller must pass objects whose types match the
     * casts in that kind's case, e.g. kind 0 needs a MediaServiceConnection target.
     */
    public DispatchRunnable(Object target, Object argument, int kind) {
        this.kind = kind;
        this.target = target;
        this.argument = argument;
    }

    /**
     * Builds the kind 18 refresh task; checkNotEmpty throws at construction for a null or empty
     * app name, so run never looks up an app by such a name.
     */
    public DispatchRunnable(TokenRefreshWorker refresher, String appName) {
        this.kind = 18;
        this.target = refresher;
        this.argument = Preconditions.checkNotEmpty(appName);
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0:
                {
                    // Disconnect handling for a media browser; it runs on the owner's handler
                    // thread because MediaServiceConnection runs or posts it there.
                    MediaServiceConnection connection = (MediaServiceConnection) this.target;
                    MediaBrowserConnection owner = connection.owner;
                    // In debug builds the owner's state is dumped before any change, so the log
                    // shows the state as it was at disconnect.
                    if (MediaBrowserCompat.DEBUG) {
                        owner.dump();
                    }
                    // Acts only when this connection is still the owner's current one and state is
                    // past 0 and 1; a late callback from a replaced connection leaves the owner
                    // untouched.
                    if (connection.isCurrent()) {
                        // Both messengers are dropped and the handler's weak reference is pointed
                        // at null before state becomes 4, so no callback reaches the old messenger
                        // once the client hears of the suspension.
                        owner.serviceMessenger = null;
                        owner.callbacksMessenger = null;
                        owner.handler.callbacksMessenger = new WeakReference<>(null);
                        owner.state = 4;
                        owner.callback.onConnectionSuspended();
                    }
                    return;
                }
            case 1:
                {
                    // Serves one socket: send an int header and a random challenge, read back a
                    // byte array, and send the payload only if it equals the SHA digest of the
                    // server secret followed by the challenge, else send null.
                    ChallengeServer server = (ChallengeServer) this.target;
                    Socket socket = (Socket) argument;
                    try {
                        OutputStream outputStream = socket.getOutputStream();
                        ObjectOutputStream output = new ObjectOutputStream(outputStream);
                        InputStream inputStream = socket.getInputStream();
                        // Deserialization of the reply accepts only byte[]; any other class in the
                        // stream raises InvalidClassException, which the catch below logs.
                        ObjectInputStream input = new ObjectInputStream(inputStream) {
                            @Override
                            protected Class<?> resolveClass(ObjectStreamClass desc) throws IOException, ClassNotFoundException {
                                if (!byte[].class.getName().equals(desc.getName())) {
                                    throw new InvalidClassException(desc.getName(), "Unexpected class in challenge response");
                                }
                                return super.resolveClass(desc);
                            }
                        };
                        // Challenge-response: the peer must answer with SHA(secret + challenge) to get the payload.
                        byte[] challenge = new byte[512];
                        // 512 fresh random bytes per connection mean that a reply computed for an
                        // earlier challenge will not match this one.
                        ChallengeServer.random.nextBytes(challenge);
                        // The int 220 is written ahead of the challenge, so the peer must read an
                        // int first to stay in step with the object stream.
                        output.writeInt(220);
                        output.writeObject(challenge);
                        // Hash order matters: secret first, then challenge; a peer hashing them in
                        // the other order gets a different digest and receives null.
                        MessageDigest digest = MessageDigest.getInstance("SHA");
                        digest.update(server.secret);
                        digest.update(challenge);
                        // Arrays.equals compares contents; a null reply never equals the digest,
                        // so it also yields null.
                        if (Arrays.equals((byte[]) input.readObject(), digest.digest())) {
                            output.writeObject(server.payload);
                        } else {
                            output.writeObject(null);
                        }
                    } catch (Exception e) {
                        // Any failure, including a rejected class, a non-array reply or a missing
                        // digest algorithm, is logged with the peer address and does not
                        // propagate.
                        ChallengeServer.logger.warn("Connection to " + socket.getInetAddress().getHostAddress() + " abruply broke", e);
                    } finally {
                        // The socket is closed on every path; an error while closing is ignored
                        // because the exchange is already over.
                        try {
                            socket.close();
                        } catch (IOException ignored) {
                        }
                    }
                    return;
                }
            case 2:
                {
                    // Timeout task: the request is looked up by id inside the client's monitor, so
                    // the lookup, removal and failure happen as one step relative to other code
                    // locking the client.
                    com.google.firebase.iid.MessengerClient client = (com.google.firebase.iid.MessengerClient) argument;
                    int requestId = ((com.google.firebase.iid.PendingRequest) this.target).requestId;
                    synchronized (client) {
                        com.google.firebase.iid.PendingRequest request = client.pendingRequests.get(requestId);
                        // If the request is gone, it was already removed, so a late timeout does
                        // nothing.
                        if (request != null) {
                            client.pendingRequests.remove(requestId);
                            // The request fails with code 3 and a timeout message;
                            // disconnectIfIdle is called only when this task actually removed a
                            // request.
                            request.fail(new com.google.firebase.iid.RequestFailure(3, "Timed out waiting for response"));
                            client.disconnectIfIdle();
                        }
                    }
                    return;
                }
            case 3:
                {
                    int capacity = String.valueOf(((Intent) argument).getAction()).length() + 61;
                    new StringBuilder(capacity);
                    ((com.google.firebase.iid.PendingBroadcast) this.target).finish();
                    return;
                }
            case 4:
                {
                    EnhancedIntentService service = ((com.google.firebase.iid.ServiceBinder) this.target).service;
                    com.google.firebase.iid.PendingBroadcast pending = (com.google.firebase.iid.PendingBroadcast) argument;
                    // The intent is handled before finish, so the broadcast is only finished after
                    // the service has processed it.
                    service.handleIntent(pending.intent);
                    pending.finish();
                    return;
                }
            case 5:
                {
                    // Search on the cameras screen: cameraList is the master set and locationList
                    // the displayed subset.
                    CamerasActivity camerasActivity = (CamerasActivity) ((SearchTextWatcher) this.target).activity;
                    CharSequence query = (CharSequence) argument;
                    // A query counts as a search only when trimmedLength is positive; e.g. "  "
                    // shows every camera, but since its raw length is 2 the clear icon is still
                    // shown below.
                    if (query != null && query.toString().length() > 0 && query.toString().trim() != null
                            && AdapterUtils.trimmedLength(query) > 0) {
                        // The map is cleared before resetMarkerMap so markers from the previous
                        // result do not remain.
                        camerasActivity.googleMap.clear();
                        camerasActivity.locationList.clear();
                        camerasActivity.locationList.addAll(SearchTextWatcher.matching(camerasActivity.cameraList, query));
                        CamerasActivity.resetMarkerMap(camerasActivity, camerasActivity.locationList);
                    } else {
                        camerasActivity.googleMap.clear();
                        camerasActivity.locationList.clear();
                        camerasActivity.locationList.addAll(camerasActivity.cameraList);
                        CamerasActivity.resetMarkerMap(camerasActivity, camerasActivity.locationList);
                    }
                    // Icon visibility tests the raw length, not the trimmed length, unlike the
                    // filter above.
                    if (query != null && query.toString().length() > 0) {
                        camerasActivity.clearSearchIcon.setVisibility(View.VISIBLE);
                    } else {
                        camerasActivity.clearSearchIcon.setVisibility(View.GONE);
                    }
                    return;
                }
            case 6:
                {
                    // Two-layer camera search: newCameraList is filtered from locationList and
                    // oldCameraList from cameraList, using the same query test for both.
                    DoubleLayerCamerasActivity doubleLayerCamerasActivity = (DoubleLayerCamerasActivity) ((SearchTextWatcher) this.target).activity;
                    CharSequence query = (CharSequence) argument;
                    if (query != null && query.toString().length() > 0 && query.toString().trim() != null
                            && AdapterUtils.trimmedLength(query) > 0) {
                        doubleLayerCamerasActivity.newCameraList.clear();
                        doubleLayerCamerasActivity.newCameraList.addAll(SearchTextWatcher.matching(doubleLayerCamerasActivity.locationList, query));
                    } else {
                        doubleLayerCamerasActivity.newCameraList.clear();
                        doubleLayerCamerasActivity.newCameraList.addAll(doubleLayerCamerasActivity.locationList);
                    }
                    if (query != null && query.toString().length() > 0 && query.toString().trim() != null
                            && AdapterUtils.trimmedLength(query) > 0) {
                        doubleLayerCamerasActivity.oldCameraList.clear();
                        doubleLayerCamerasActivity.oldCameraList.addAll(SearchTextWatcher.matching(doubleLayerCamerasActivity.cameraList, query));
                        doubleLayerCamerasActivity.populateLocationMap(doubleLayerCamerasActivity.oldCameraList);
                    } else {
                        doubleLayerCamerasActivity.oldCameraList.clear();
                        doubleLayerCamerasActivity.oldCameraList.addAll(doubleLayerCamerasActivity.cameraList);
                    }
                    // The map is then redrawn from scratch by enabled layers: both layers, old
                    // only (populateLocationMap), new only (populateCameraMap), or neither, which
                    // leaves it empty.
                    boolean showOldCameras = doubleLayerCamerasActivity.showOldCameras;
                    if (showOldCameras && doubleLayerCamerasActivity.showNewCameras) {
                        doubleLayerCamerasActivity.map.clear();
                        doubleLayerCamerasActivity.populateCameraMap(doubleLayerCamerasActivity.newCameraList);
                        doubleLayerCamerasActivity.populateLocationMap(doubleLayerCamerasActivity.oldCameraList);
                    } else if (showOldCameras && !doubleLayerCamerasActivity.showNewCameras) {
                        doubleLayerCamerasActivity.map.clear();
                        doubleLayerCamerasActivity.populateLocationMap(doubleLayerCamerasActivity.oldCameraList);
                    } else if (!showOldCameras && doubleLayerCamerasActivity.showNewCameras) {
                        doubleLayerCamerasActivity.map.clear();
                        doubleLayerCamerasActivity.populateCameraMap(doubleLayerCamerasActivity.newCameraList);
                    } else {
                        doubleLayerCamerasActivity.map.clear();
                    }
                    if (query != null && query.toString().length() > 0) {
                        doubleLayerCamerasActivity.clearSearchButton.setVisibility(View.VISIBLE);
                    } else {
                        doubleLayerCamerasActivity.clearSearchButton.setVisibility(View.GONE);
                    }
                    return;
                }
            case 7:
                {
                    // Drainage search: locationList is the master set and drainageList the
                    // displayed subset, which processDrainageList redraws after the map is
                    // cleared.
                    DrainageActivity drainageActivity = (DrainageActivity) ((SearchTextWatcher) this.target).activity;
                    CharSequence query = (CharSequence) argument;
                    if (query != null && query.toString().length() > 0 && query.toString().trim() != null
                            && AdapterUtils.trimmedLength(query) > 0) {
                        drainageActivity.map.clear();
                        drainageActivity.drainageList.clear();
                        drainageActivity.drainageList.addAll(SearchTextWatcher.matching(drainageActivity.locationList, query));
                        DrainageActivity.processDrainageList(drainageActivity, drainageActivity.drainageList);
                    } else {
                        drainageActivity.map.clear();
                        drainageActivity.drainageList.clear();
                        drainageActivity.drainageList.addAll(drainageActivity.locationList);
                        DrainageActivity.processDrainageList(drainageActivity, drainageActivity.drainageList);
                    }
                    if (query != null && query.toString().length() > 0) {
                        drainageActivity.clearSearchButton.setVisibility(View.VISIBLE);
                    } else {
                        drainageActivity.clearSearchButton.setVisibility(View.GONE);
                    }
                    return;
                }
            case 8:
                {
                    // Drainage load result: both lists are emptied first, so a null or empty
                    // result leaves nothing listed; the progress dialog is dismissed on both
                    // paths.
                    DrainageActivity drainageActivity = (DrainageActivity) this.target;
                    drainageActivity.drainageList.clear();
                    drainageActivity.locationList.clear();
                    List list = (List) argument;
                    if (list != null && !list.isEmpty()) {
                        drainageActivity.drainageList.addAll(list);
                        // drainageList becomes the displayed set and locationList the master copy
                        // that kind 7 filters from.
                        drainageActivity.locationList.addAll(list);
                        ArrayList drainages = drainageActivity.drainageList;
                        if (drainages != null && !drainages.isEmpty()) {
                            int size = drainages.size();
                            int index = 0;
                            while (index < size) {
                                Object item = drainages.get(index);
                                index++;
                                // Each item is handed to SearchTextWatcher.mark with the map, one
                                // call per item in list order.
                                SearchTextWatcher.mark(drainageActivity.map, item);
                            }
                            // The total comes from the list size, while the on, off and error
                            // counters come from SearchTextWatcher.count over the status field.
                            drainageActivity.totalDrainageText.setText(String.valueOf(size));
                            drainageActivity.onDrainageText.setText(String.valueOf(SearchTextWatcher.count(drainages, "status", "on")));
                            drainageActivity.offDrainageText.setText(String.valueOf(SearchTextWatcher.count(drainages, "status", "off")));
                            drainageActivity.errorDrainageText.setText(String.valueOf(SearchTextWatcher.count(drainages, "status", "error")));
                        }
                        ProgressDialogUtils.dismissDialog();
                    } else {
                        ProgressDialogUtils.dismissDialog();
                    }
                    return;
                }
            case 9:
                {
                    // OFC search: here filteredItems is the master set and items the displayed
                    // subset, the reverse of how STPActivity uses these names.
                    OFCActivity ofcActivity = (OFCActivity) ((SearchTextWatcher) this.target).activity;
                    CharSequence query = (CharSequence) argument;
                    if (query != null && query.toString().length() > 0 && query.toString().trim() != null
                            && AdapterUtils.trimmedLength(query) > 0) {
                        ofcActivity.googleMap.clear();
                        ofcActivity.items.clear();
                        ofcActivity.items.addAll(SearchTextWatcher.matching(ofcActivity.filteredItems, query));
                        OFCActivity.showItems(ofcActivity, ofcActivity.items);
                    } else {
                        ofcActivity.googleMap.clear();
                        ofcActivity.items.clear();
                        ofcActivity.items.addAll(ofcActivity.filteredItems);
                        OFCActivity.showItems(ofcActivity, ofcActivity.items);
                    }
                    if (query != null && query.toString().length() > 0) {
                        ofcActivity.clearSearch.setVisibility(View.VISIBLE);
                    } else {
                        ofcActivity.clearSearch.setVisibility(View.GONE);
                    }
                    return;
                }
            case 10:
                {
                    // POI search: markers is the master set and filteredMarkers the displayed
                    // subset.
                    POIActivity poiActivity = (POIActivity) ((SearchTextWatcher) this.target).activity;
                    CharSequence query = (CharSequence) argument;
                    if (query != null && query.toString().length() > 0 && query.toString().trim() != null
                            && AdapterUtils.trimmedLength(query) > 0) {
                        poiActivity.googleMap.clear();
                        poiActivity.filteredMarkers.clear();
                        poiActivity.filteredMarkers.addAll(SearchTextWatcher.matching(poiActivity.markers, query));
                    } else {
                        poiActivity.googleMap.clear();
                        poiActivity.filteredMarkers.clear();
                        poiActivity.filteredMarkers.addAll(poiActivity.markers);
                    }
                    // Both branches share this call; showPois receives the current subset wrapped
                    // in a new JSONArray.
                    POIActivity.showPois(poiActivity, new JSONArray(poiActivity.filteredMarkers));
                    if (query != null && query.toString().length() > 0) {
                        poiActivity.clearSearchIcon.setVisibility(View.VISIBLE);
                    } else {
                        poiActivity.clearSearchIcon.setVisibility(View.GONE);
                    }
                    return;
                }
            case 11:
                {
                    // Plots POIs on the map from a JSON array of point objects.
                    JSONArray points = (JSONArray) argument;
                    POIActivity poiActivity = (POIActivity) this.target;
                    // Each point is plotted on its own; an entry that throws, e.g. a non-numeric
                    // latitude, is logged and the loop continues with the next index.
                    for (int index = 0; index < points.length(); index++) {
                        try {
                            JSONObject point = points.getJSONObject(index);
                            // Points with an empty or missing latitude or longitude are skipped
                            // without a log.
                            if (!TextUtils.isEmpty(point.optString("latitude")) && !TextUtils.isEmpty(point.optString("longitude"))) {
                                double latitude = Double.parseDouble(point.optString("latitude"));
                                double longitude = Double.parseDouble(point.optString("longitude"));
                                LatLng position = new LatLng(latitude, longitude);
                                BitmapDescriptor icon;
                                // The icon depends on the activity's selected type, not on the
                                // point, so all markers from one call share an icon; unmatched
                                // types use the institution icon.
                                switch (poiActivity.selectedPoiType.toLowerCase()) {
                                    case "atm":
                                        icon = BitmapDescriptorFactory.fromResource(R.mipmap.atm);
                                        break;
                                    case "bank":
                                        icon = BitmapDescriptorFactory.fromResource(R.mipmap.bank);
                                        break;
                                    case "community centre":
                                        icon = BitmapDescriptorFactory.fromResource(R.mipmap.community_centre);
                                        break;
                                    case "gas agency":
                                        icon = BitmapDescriptorFactory.fromResource(R.mipmap.gas_agency);
                                        break;
                                    case "government hospital":
                                        icon = BitmapDescriptorFactory.fromResource(R.mipmap.hospital);
                                        break;
                                    case "government office":
                                        icon = BitmapDescriptorFactory.fromResource(R.mipmap.government);
                                        break;
                                    case "hotels":
                                        icon = BitmapDescriptorFactory.fromResource(R.mipmap.hotel);
                                        break;
                                    case "institutional":
                                        icon = BitmapDescriptorFactory.fromResource(R.mipmap.institution);
                                        break;
                                    case "major landmarks":
                                        icon = BitmapDescriptorFactory.fromResource(R.mipmap.major_landmark);
                                        break;
                                    case "petrol pump":
                                        icon = BitmapDescriptorFactory.fromResource(R.mipmap.petrol_pump);
                                        break;
                                    case "police station":
                                        icon = BitmapDescriptorFactory.fromResource(R.mipmap.police);
                                        break;
                                    default:
                                        icon = BitmapDescriptorFactory.fromResource(R.mipmap.institution);
                                        break;
                                }
                                // Each marker carries its source JSONObject as its tag, with the
                                // object id as title and name plus category as snippet.
                                poiActivity.googleMap.addMarker(new MarkerOptions().position(position).title("Object Id: " + point.optString("objectId")).snippet("Name: " + point.optString("name") + "\nCategory: " + point.optString("class1")).icon(icon)).setTag(point);
                                // The camera moves for every plotted point, so it ends at zoom 12
                                // on the last valid one.
                                poiActivity.googleMap.moveCamera(CameraUpdateFactory.newLatLngZoom(position, 12.0f));
                            }
                        } catch (Exception e) {
                            Logger.logException(e);
                            // The dialog may be dismissed here for a failed point and again after
                            // the loop.
                            ProgressDialogUtils.dismissDialog();
                        }
                    }
                    ProgressDialogUtils.dismissDialog();
                    return;
                }
            case 12:
                {
                    // STP load result: stpItems becomes the master copy and filteredItems the
                    // displayed set, both reset before loading.
                    STPActivity stpActivity = (STPActivity) this.target;
                    stpActivity.filteredItems.clear();
                    stpActivity.stpItems.clear();
                    List list = (List) argument;
                    if (list != null && !list.isEmpty()) {
                        stpActivity.filteredItems.addAll(list);
                        stpActivity.stpItems.addAll(list);
                        ArrayList plants = stpActivity.filteredItems;
                        // Shared zero shown by both norm counters below.
                        Integer zero = 0;
                        if (plants != null && !plants.isEmpty()) {
                            int size = plants.size();
                            int index = 0;
                            while (index < size) {
                                Object item = plants.get(index);
                                index++;
                                SearchTextWatcher.mark(stpActivity.googleMap, item);
                            }
                            // Online, offline and error counts come from SearchTextWatcher.count
                            // over the status field, formatted with the default locale.
                            stpActivity.onlineView.setText(String.format(Locale.getDefault(), "%d", SearchTextWatcher.count(plants, "status", "online")));
                            stpActivity.offlineView.setText(String.format(Locale.getDefault(), "%d", SearchTextWatcher.count(plants, "status", "offline")));
                            stpActivity.errorView.setText(String.format(Locale.getDefault(), "%d", SearchTextWatcher.count(plants, "status", "error")));
                            // The integrated count is the list size.
                            stpActivity.integratedView.setText(String.format(Locale.getDefault(), "%d", Integer.valueOf(plants.size())));
                            stpActivity.underNormsView.setText(String.format(Locale.getDefault(), "%d", zero));
                            stpActivity.underNonNormsView.setText(String.format(Locale.getDefault(), "%d", zero));
                        }
                        ProgressDialogUtils.dismissDialog();
                    } else {
                        ProgressDialogUtils.dismissDialog();
                    }
                    return;
                }
            case 13:
                {
                    // STP search: stpItems is the master set that feeds filteredItems, which
                    // showItems redraws after the map is cleared.
                    STPActivity stpActivity = (STPActivity) ((SearchTextWatcher) this.target).activity;
                    CharSequence query = (CharSequence) argument;
                    if (query != null && query.toString().length() > 0 && query.toString().trim() != null
                            && AdapterUtils.trimmedLength(query) > 0) {
                        stpActivity.googleMap.clear();
                        stpActivity.filteredItems.clear();
                        stpActivity.filteredItems.addAll(SearchTextWatcher.matching(stpActivity.stpItems, query));
                        STPActivity.showItems(stpActivity, stpActivity.filteredItems);
                    } else {
                        stpActivity.googleMap.clear();
                        stpActivity.filteredItems.clear();
                        stpActivity.filteredItems.addAll(stpActivity.stpItems);
                        STPActivity.showItems(stpActivity, stpActivity.filteredItems);
                    }
                    if (query != null && query.toString().length() > 0) {
                        stpActivity.clearSearchIcon.setVisibility(View.VISIBLE);
                    } else {
                        stpActivity.clearSearchIcon.setVisibility(View.GONE);
                    }
                    return;
                }
            case 14:
                {
                    CharSequence query = (CharSequence) argument;
                    // Solid waste search with two modes: when mapVisible is true the vehicle list
                    // is filtered, otherwise the bus list.
                    SWMActivity swmActivity = (SWMActivity) ((SearchTextWatcher) this.target).activity;
                    if (swmActivity.mapVisible) {
                        // A filter needs more than 2 non-space characters; e.g. "ab" changes no
                        // list, "" restores the full list, and in both cases the clear icon
                        // follows the raw length below.
                        if (query != null && query.toString().length() > 0 && AdapterUtils.trimmedLength(query) > 2) {
                            // A 3+ character query contained in "ecogreen", e.g. "eco" or "green",
                            // shows all vehicles; the adapter is repopulated only when the filter
                            // was narrower, then the method returns early.
                            if ("ecogreen".contains(query.toString().trim().toLowerCase())) {
                                if (swmActivity.filteredVehicles.size() != swmActivity.vehicles.size()) {
                                    swmActivity.filteredVehicles.clear();
                                    swmActivity.filteredVehicles.addAll(swmActivity.vehicles);
                                    SWMActivity.populateAdapter(swmActivity, swmActivity.vehicles);
                                }
                                swmActivity.clearSearch.setVisibility(View.VISIBLE);
                                return;
                            }
                            swmActivity.filteredVehicles.clear();
                            swmActivity.filteredVehicles.addAll(SearchTextWatcher.matching(swmActivity.vehicles, query));
                            SWMActivity.populateAdapter(swmActivity, swmActivity.filteredVehicles);
                        } else if (TextUtils.isEmpty(query)) {
                            swmActivity.filteredVehicles.clear();
                            swmActivity.filteredVehicles.addAll(swmActivity.vehicles);
                            SWMActivity.populateAdapter(swmActivity, swmActivity.vehicles);
                        }
                    } else if (query != null && query.toString().length() > 0
                            && AdapterUtils.trimmedLength(query) > 2) {
                        swmActivity.tempBuses.clear();
                        swmActivity.tempBuses.addAll(SearchTextWatcher.matching(swmActivity.allBuses, query));
                        ArrayList secondFilteredItems = swmActivity.tempBuses;
                        // In bus mode the map is cleared before populateAdapter runs with the
                        // filtered buses.
                        swmActivity.map.clear();
                        SWMActivity.populateAdapter(swmActivity, secondFilteredItems);
                    } else if (TextUtils.isEmpty(query)) {
                        swmActivity.tempBuses.clear();
                        swmActivity.tempBuses.addAll(swmActivity.allBuses);
                        ArrayList secondFilteredItems = swmActivity.tempBuses;
                        swmActivity.map.clear();
                        SWMActivity.populateAdapter(swmActivity, secondFilteredItems);
                    }
                    if (query != null && query.toString().length() > 0) {
                        swmActivity.clearSearch.setVisibility(View.VISIBLE);
                    } else {
                        swmActivity.clearSearch.setVisibility(View.GONE);
                    }
                    return;
                }
            case 15:
                {
                    // Smart lighting load result: items and filteredItems both receive every
                    // element of the list in order.
                    SmartLightingActivity smartLightingActivity = (SmartLightingActivity) this.target;
                    smartLightingActivity.items.clear();
                    smartLightingActivity.filteredItems.clear();
                    List list = (List) argument;
                    if (list != null && !list.isEmpty()) {
                        for (int index = 0; index < list.size(); index++) {
                            smartLightingActivity.items.add(list.get(index));
                            smartLightingActivity.filteredItems.add(list.get(index));
                        }
                        ArrayList lights = smartLightingActivity.items;
                        try {
                            if (lights != null && !lights.isEmpty()) {
                                // The list view is hidden while mapListCheckBox is checked and
                                // shown otherwise; the no-results text is hidden in both branches.
                                smartLightingActivity.busRecycler.setVisibility(smartLightingActivity.mapListCheckBox.isChecked() ? View.GONE : View.VISIBLE);
                                smartLightingActivity.noResultsText.setVisibility(View.GONE);
                                SmartLightingActivity activityRef = smartLightingActivity.activityRef;
                                // A new LiveBusAdapter over items replaces the recycler's adapter,
                                // then each light is marked on the map.
                                LiveBusAdapter liveBusAdapter = new LiveBusAdapter(activityRef, lights);
                                smartLightingActivity.busRecycler.setAdapter(liveBusAdapter);
                                for (Object light : lights) {
                                    SearchTextWatcher.mark(smartLightingActivity.googleMap, light);
                                }
                            } else {
                                smartLightingActivity.busRecycler.setVisibility(View.GONE);
                                smartLightingActivity.noResultsText.setVisibility(View.GONE);
                            }
                        } catch (Exception e) {
                            // An exception while building the view is logged, and the progress
                            // dialog is still dismissed below.
                            Logger.logException(e);
                        }
                        ProgressDialogUtils.dismissDialog();
                    } else {
                        ProgressDialogUtils.dismissDialog();
                    }
                    return;
                }
            case 16:
                {
                    // Water flow meter search: filteredItems is the master set and items the
                    // displayed subset.
                    WaterFlowMeterActivity waterFlowMeterActivity = (WaterFlowMeterActivity) ((SearchTextWatcher) this.target).activity;
                    CharSequence query = (CharSequence) argument;
                    // A query of only spaces fails trimmedLength and shows all meters.
                    if (query != null && query.toString().length() > 0 && AdapterUtils.trimmedLength(query) > 0) {
                        waterFlowMeterActivity.googleMap.clear();
                        waterFlowMeterActivity.items.clear();
                        waterFlowMeterActivity.items.addAll(SearchTextWatcher.matching(waterFlowMeterActivity.filteredItems, query));
                        WaterFlowMeterActivity.showList(waterFlowMeterActivity, waterFlowMeterActivity.items);
                    } else {
                        waterFlowMeterActivity.googleMap.clear();
                        waterFlowMeterActivity.items.clear();
                        waterFlowMeterActivity.items.addAll(waterFlowMeterActivity.filteredItems);
                        WaterFlowMeterActivity.showList(waterFlowMeterActivity, waterFlowMeterActivity.items);
                    }
                    if (query != null && query.toString().length() > 0) {
                        waterFlowMeterActivity.clearSearchButton.setVisibility(View.VISIBLE);
                    } else {
                        waterFlowMeterActivity.clearSearchButton.setVisibility(View.GONE);
                    }
                    return;
                }
            case 17:
                {
                    FirebaseAuth firebaseAuth = (FirebaseAuth) this.target;
                    FirebaseApp app = firebaseAuth.firebaseApp;
                    TokenResult tokenResult = (TokenResult) argument;
                    int notified = 0;
                    // Every listener registered on the app receives the token result; iterating a
                    // CopyOnWriteArrayList works over a snapshot, so a listener that changes the
                    // list does not disturb this loop.
                    for (TokenChangeListener listener : (CopyOnWriteArrayList<TokenChangeListener>) app.tokenListeners) {
                        listener.onIdTokenChanged(tokenResult);
                        notified++;
                    }
                    String.format("Notified %d auth state listeners.", Integer.valueOf(notified));
                    Iterator iterator = firebaseAuth.idTokenListeners.iterator();
                    if (iterator.hasNext()) {
                        iterator.next();
                        throw new ClassCastException();
                    }
                    Iterator stateIterator = firebaseAuth.authStateListeners.iterator();
                    if (stateIterator.hasNext()) {
                        stateIterator.next();
                        throw new ClassCastException();
                    }
                    return;
                }
            case 18:
                {
                    // The app is resolved by the name that was checked to be non-empty at
                    // construction, and checkNotDeleted runs before its context is used.
                    FirebaseApp app = FirebaseApp.getInstance((String) argument);
                    FirebaseAuth firebaseAuth = FirebaseAuth.getInstance(app);
                    app.checkNotDeleted();
                    Context context = app.applicationContext;
                    Flag.BooleanFlag refreshFlag = RefreshFlags.enabled;
                    Singletons.flagRegistry();
                    // Flags are initialized with the app context before RefreshFlags.enabled is
                    // read below.
                    FlagRegistry.initialize(context);
                    // A refresh starts only with a signed-in user and the flag on; otherwise the
                    // task ends without any call.
                    if (firebaseAuth.currentUser != null && RefreshFlags.enabled.get().booleanValue()) {
                        Task task = firebaseAuth.getAccessToken(true);
                        TokenRefreshWorker.logger.v("Token refreshing started");
                        TokenRefreshWorker refresher = (TokenRefreshWorker) this.target;
                        // Only failure is handled here: the worker's retry runs when the token
                        // task fails.
                        task.addOnFailureListener(e -> refresher.retry());
                    }
                    return;
                }
            default:
                ((DatabaseDispatcher) this.target).target.zzf((zzbt) argument);
                return;
        }
    }
}
