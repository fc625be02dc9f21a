/*
 * Decides whether the installed app should be updated and reports the answer through one
 * PlayStoreCallback. A caller takes the shared instance from newInstance, sets the listener with
 * addListener, then calls getCurrentVersion. That records the context and installed versionName
 * and starts a background task that scrapes the store listing. When that yields a version,
 * getVersionUpdate posts a signed request to the backend, and checkVersionUpdate compares the
 * server's AndroidVersion with the installed one using compareVersions. A newer server version, or
 * a failed request, opens a MessageDialog whose buttons report true or false; other outcomes
 * report false directly, while a failing package lookup or popup only logs.
 */
package com.peltalia.mycity.view.utils;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.os.AsyncTask;
import android.os.Bundle;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.peltalia.mycity.R;
import com.peltalia.mycity.utils.Logger;
import com.peltalia.mycity.utils.ProgressDialogUtils;
import com.peltalia.mycity.utils.Utilities;
import com.peltalia.mycity.utils.helper.AppPreferences;
import com.peltalia.mycity.view.callback.IDialogCallbacks;
import com.peltalia.mycity.view.callback.PlayStoreCallback;
import com.peltalia.mycity.view.dialogs.MessageDialog;

import java.util.HashMap;

import network.ApiClientHolder;

import okhttp3.ResponseBody;

import org.json.JSONObject;
import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.select.Elements;

import app.net.signing.RequestSigner;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class PlayStoreUpdate
{
    private static final String TAG = PlayStoreUpdate.class.getSimpleName();
    private Context context;
    private String currentVersion;
    /**
     * Shared instance handed out by newInstance; it keeps the context and callback set by the last
     * caller.
     */
    @SuppressLint("StaticFieldLeak")
    private static PlayStoreUpdate playUpdate;
    /**
     * Receives the single true/false answer and is dereferenced on every reporting path, so
     * addListener must run before getCurrentVersion.
     */
    private PlayStoreCallback callback;

    /**
     * Returns true only when the response has an AppVersion object whose AndroidVersion is newer
     * than the installed version and the popup was requested; then the popup's buttons report, not
     * the caller. A missing AppVersion, an equal or older version, or any exception such as a
     * non-numeric version part returns false.
     */
    private boolean checkVersionUpdate(final JSONObject responseBody) {
        try {
            if (responseBody.has("AppVersion")) {
                final JSONObject property = responseBody.getJSONObject("AppVersion");
                String availableVersion = property.optString("AndroidVersion").trim();
                // A blank or missing AndroidVersion is treated as 1.0.0, so an installed 1.0.0 or
                // later gets no popup.
                availableVersion = availableVersion.length() > 0 ? availableVersion : "1.0.0";
                final int versionCheck = this.compareVersions(availableVersion, this.currentVersion);
                if (versionCheck > 0) {
                    final String isMandatory = property.optString("AndroidMandatory");
                    // When AndroidMandatory is "true" in any case, the negative label is empty;
                    // otherwise it is the localized cancel text.
                    final String negativeBut = isMandatory.equalsIgnoreCase("true") ? "" : this.context.getString(R.string.cancel);
                    String forceUpdateDesc = property.optString("forceupdatedesc").trim();
                    // An empty forceupdatedesc falls back to a resource message formatted with the
                    // app name.
                    forceUpdateDesc = forceUpdateDesc.isEmpty() ? this.context.getString(R.string.umategnf, this.context.getString(R.string.app_name)) : forceUpdateDesc;
                    this.showCustomPopUp(this.context.getString(R.string.app_update), forceUpdateDesc, 2, this.context.getString(R.string.update), negativeBut, new IDialogCallbacks() {
                        public void onCancel(final int reqId, final Object arg) {
                            PlayStoreUpdate.this.callback.upgradeRequired(false);
                        }
                        
                        public void onOK(final int reqId, final Object arg) {
                            PlayStoreUpdate.this.callback.upgradeRequired(true);
                        }
                    });
                    return true;
                }
            }
            return false;
        }
        catch (Exception e) {
            Logger.logException(e);
            return false;
        }
    }
    
    /**
     * Shows a progress dialog, posts the discovery request and dismisses the dialog on each
     * completion path before deciding the outcome; offline it reports false without sending
     * anything.
     */
    private void getVersionUpdate() {
        try {
            if (!Utilities.isOnline(this.context)) {
                this.callback.upgradeRequired(false);
                return;
            }
            ProgressDialogUtils.showDialog(this.context, this.context.getResources().getColor(R.color.white), this.context.getResources().getColor(R.color.colorPrimaryDark));
            // Params
            final JSONObject getParams = new JSONObject();
            getParams.put("discoveryType", "Citizen_App_Updates");
            getParams.put("flag", Boolean.valueOf(true));
            getParams.put("data", new JSONObject());
            // Headers are built from the params object before conversion, and only the two named
            // values are passed to the call.
            final HashMap<String, String> requestHeaders = RequestSigner.buildHeaders(getParams);
            // The service call takes a Gson JsonElement, so the org.json object is re-parsed
            // through its string form.
            JsonElement j = new Gson().fromJson(getParams.toString(), JsonElement.class);
            ApiClientHolder.getInstance().getApiService().smartCKC2APIs("city.example", j, requestHeaders.get("X-QNT-REQINIT"), requestHeaders.get("X-QNT-SIGNATURE")).enqueue(new Callback<ResponseBody>() {
                public void onFailure(final Call<ResponseBody> call, final Throwable t) {
                    Logger.error(PlayStoreUpdate.TAG, t.getMessage());
                    ProgressDialogUtils.dismissDialog();
                    // A failed call still offers the update popup, with a resource message and
                    // both buttons, so the user's choice decides the answer.
                    PlayStoreUpdate.this.showCustomPopUp(PlayStoreUpdate.this.context.getString(R.string.app_update), PlayStoreUpdate.this.context.getString(R.string.umategnf, PlayStoreUpdate.this.context.getString(R.string.app_name)), 2, PlayStoreUpdate.this.context.getString(R.string.update), PlayStoreUpdate.this.context.getString(R.string.cancel), new IDialogCallbacks() {
                        public void onCancel(final int reqId, final Object arg) {
                            PlayStoreUpdate.this.callback.upgradeRequired(false);
                        }
                        
                        public void onOK(final int reqId, final Object arg) {
                            PlayStoreUpdate.this.callback.upgradeRequired(true);
                        }
                    });
                }
                
                public void onResponse(final Call<ResponseBody> call, final Response<ResponseBody> response) {
                    try {
                        ProgressDialogUtils.dismissDialog();
                        // A non-2xx status or a missing body counts as no update required.
                        if (!response.isSuccessful() || response.body() == null) {
                            PlayStoreUpdate.this.callback.upgradeRequired(false);
                            return;
                        }
                        String responseStr = response.body().string();
                        JSONObject jsonObject = new JSONObject(responseStr);
                        // Saving gurugramComplaintInfo has its own try, so a malformed block there
                        // does not stop the version check below.
                        try {
                            if (jsonObject.has("gurugramComplaintInfo")) {
                                JSONObject gurgaonInfo = jsonObject.getJSONObject("gurugramComplaintInfo");
                                AppPreferences preferences = new AppPreferences();
                                preferences.setStringValue(context, "gurugramComplaintInfo", gurgaonInfo.toString());
                            }
                        } catch (Exception ex) {
                            ex.printStackTrace();
                        }
                        // True means the popup is showing and will report through its buttons, so
                        // nothing is reported here.
                        if (PlayStoreUpdate.this.checkVersionUpdate(jsonObject)) {
                            return;
                        }
                        PlayStoreUpdate.this.callback.upgradeRequired(false);
                    }
                    catch (Exception e) {
                        Logger.logException(e);
                        PlayStoreUpdate.this.callback.upgradeRequired(false);
                    }
                }
            });
        }
        catch (Exception e) {
            // Any failure while building or sending the request closes the progress dialog and
            // reports false.
            Logger.error(PlayStoreUpdate.TAG, e.getMessage());
            ProgressDialogUtils.dismissDialog();
            this.callback.upgradeRequired(false);
        }
    }
    
    /**
     * Creates the instance on first use and returns it on every later call, so all callers share
     * context, installed version and callback.
     */
    public static PlayStoreUpdate newInstance() {
        if (PlayStoreUpdate.playUpdate == null) {
            PlayStoreUpdate.playUpdate = new PlayStoreUpdate();
        }
        return PlayStoreUpdate.playUpdate;
    }
    
    public void addListener(final PlayStoreCallback listener) {
        this.callback = listener;
    }
    
    /**
     * Compares dot-separated versions part by part as integers and returns 1, 0 or -1. Parts equal
     * as text or as numbers, like 01 and 1, are skipped, and the first differing pair decides. If
     * all shared parts match, the version with more parts is larger. Example: 1.10.0 against 1.9.5
     * stops at index 1, where 10 beats 9, giving 1. 1.2 against 1.2.0 matches both shared parts
     * and returns -1. A differing part that is not a number throws NumberFormatException.
     */
    public int compareVersions(String availableVersion, final String currentVersion) {
        final String[] parts1 = availableVersion.split("\\.");
        final String[] parts2 = currentVersion.split("\\.");
        int i = 0;
        while (i < parts1.length && i < parts2.length) {
            if (!parts1[i].equals(parts2[i]) && !Integer.valueOf(parts1[i]).equals(Integer.valueOf(parts2[i]))) {
                break;
            }
            ++i;
        }
        if (i < parts1.length && i < parts2.length) {
            final int diff = Integer.valueOf(parts1[i]).compareTo(Integer.valueOf(parts2[i]));
            return (diff == 0) ? 0 : ((diff < 0) ? -1 : 1);
        }
        return (parts1.length == parts2.length) ? 0 : ((parts1.length < parts2.length) ? -1 : 1);
    }
    
    /**
     * Starts the whole check. It stores the context used by every later step, reads the installed
     * versionName, then runs the scraping task when online. Offline it reports false; if the
     * package lookup throws, it only logs and reports nothing.
     */
    public void getCurrentVersion(final Context newContext) {
        this.context = newContext;
        try {
            final PackageInfo pi = this.context.getPackageManager().getPackageInfo(this.context.getPackageName(), 0);
            this.currentVersion = pi.versionName;
            if (!Utilities.isOnline(this.context)) {
                this.callback.upgradeRequired(false);
                return;
            }
            (this.new GetVersionCode()).execute(new Void[0]);
        }
        catch (Exception ex) {
            Logger.logException(ex);
        }
    }
    
    public void showCustomPopUp(final String title, final String message, final int reqId, final String posBut, final String negBut, final IDialogCallbacks iDialogCallbacks) {
        try {
            final Bundle b = new Bundle();
            b.putString("title", title);
            b.putString("message", message);
            b.putInt("requestId", reqId);
            b.putString("positiveBut", posBut);
            b.putString("negativeBut", negBut);
            final MessageDialog dialog = MessageDialog.newInstance(b);
            dialog.setIDialogListener(iDialogCallbacks);
            dialog.updateDialog(this.context);
        }
        catch (Exception ex) {
            Logger.logException(ex);
        }
    }
    
    /**
     * Runs the store lookup off the main thread, showing a progress dialog before and dismissing
     * it after; its result is the scraped version text or null.
     */
    @SuppressLint("StaticFieldLeak")
    private class GetVersionCode extends AsyncTask<Void, String, String>
    {
        public void onPreExecute() {
            super.onPreExecute();
            ProgressDialogUtils.showDialog(PlayStoreUpdate.this.context, PlayStoreUpdate.this.context.getResources().getColor(R.color.white), PlayStoreUpdate.this.context.getResources().getColor(R.color.colorPrimaryDark));
        }
        
        public String doInBackground(Void... voids) {
            String newVersion = null;
            try {
                // Fetches the store listing page with a 30 second timeout, a fixed user agent and
                // a referrer header.
                final Document document1 = Jsoup.connect("https://play.google.com/store/apps/details?id=" + PlayStoreUpdate.this.context.getPackageName() + "&hl=it").timeout(30000).userAgent("Mozilla/5.0 (Windows; U; WindowsNT 5.1; en-US; rv1.8.1.6) Gecko/20070725 Firefox/2.0.0.6").referrer("http://www.google.com").get();
                final Elements div = document1.select(".hAyfc .htlgb");
                // The version is taken as the own text of the eighth matched element; fewer
                // matches throw, and the catch turns that into null.
                newVersion = div.get(7).ownText();
                return newVersion;
            }
            catch (Exception ex) {
                return newVersion;
            }
        }
        
        public void onPostExecute(final String onlineVersion) {
            super.onPostExecute(onlineVersion);
            ProgressDialogUtils.dismissDialog();
            try {
                Logger.info("update", "Current version " + PlayStoreUpdate.this.currentVersion + "playstore version " + onlineVersion);
                // Any non-empty scraped version leads to the server check, whichever way the
                // comparison goes; only a null or empty result reports false without contacting
                // the backend.
                if (onlineVersion != null && !onlineVersion.isEmpty()) {
                    if (PlayStoreUpdate.this.compareVersions(onlineVersion, PlayStoreUpdate.this.currentVersion) > 0) {
                        PlayStoreUpdate.this.getVersionUpdate();
                        return;
                    }
                    PlayStoreUpdate.this.getVersionUpdate();
                    return;
                }
                PlayStoreUpdate.this.callback.upgradeRequired(false);
            }
            catch (Exception e) {
                Logger.logException(e);
                PlayStoreUpdate.this.callback.upgradeRequired(false);
            }
        }
    }
}
