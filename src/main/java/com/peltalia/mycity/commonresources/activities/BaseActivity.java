package com.peltalia.mycity.commonresources.activities;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.speech.RecognizerIntent;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.StyleSpan;
import android.util.DisplayMetrics;
import android.util.Patterns;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.google.android.gms.maps.model.LatLng;

import com.peltalia.mycity.commonresources.R;
import com.peltalia.mycity.utils.Utilities;
import com.peltalia.mycity.utils.helper.AppPreferences;
import com.peltalia.mycity.view.ui.helper.AssetsHelper;

import org.json.JSONObject;

import java.util.Locale;

import app.attachment.AlertDialogHelper;
import app.attachment.LogoutDialogHelper;
import app.attachment.NotifyDialog;
import app.attachment.PopupActionHelper;
import app.dialog.AlertDialogListener;

/**
 * Base of every screen: the shared preferences and dialogs, the toolbar actions (back, groups,
 * notifications, emergency call, language), sign-in prompts, phone calls, maps, mail and browser
 * hand-offs, speech input and the language checks. Screens of the feature modules are started by
 * class name, so this module does not depend on them.
 */
public class BaseActivity extends AppCompatActivity {

    public static final int REQUEST_CODE_SPEECH_INPUT = 100;
    public static final int PERMISSIONS_CALL_PHONE_REQUEST_CODE = 2;

    public static final String LOGIN_ACTIVITY = "com.peltalia.mycity.signup.view.ui.LoginActivity";
    public static final String DASHBOARD_ACTIVITY = "com.peltalia.mycity.view.ui.sectionheaderhome.DynamicSectionHomeAppActivity";
    public static final String LANGUAGE_ACTIVITY = "com.peltalia.mycity.view.ui.LanguageSelectionActivity";
    public static final String NOTIFICATIONS_ACTIVITY = "com.peltalia.mycity.view.ui.NotificationsAppActivity";
    public static final String ANNOUNCEMENTS_ACTIVITY = "com.peltalia.mycity.view.ui.AnnouncementsActivity";
    public static final String GROUPS_ACTIVITY = "com.peltalia.mycity.view.ui.GroupsAppActivity";
    public static final String LISTEN_MESSAGES_SERVICE = "com.peltalia.mycity.groupchat.appservice.ListenFirebaseMessagesBackgroundService";

    private final AppPreferences appPreferences = new AppPreferences();
    private AlertDialogHelper alertDialogHelper;
    private LogoutDialogHelper logoutDialogHelper;
    private NotifyDialog notifyDialog;
    private PopupActionHelper attachmentView;
    /** Number to call once the CALL_PHONE permission asked for it is granted. */
    private String pendingCallNumber;

    /**
     * Answer of a panic (SOS) request.
     */
    public interface CreatePainc {
        void onSuccess();

        void onFailure(String error);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * The session ended (TokenAuthenticator cleared it and sent "SEESION_OUT"): the screen in front
     * goes to the login screen.
     */
    private final BroadcastReceiver sessionOutReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            navigateToLogin(BaseActivity.this, "session_out");
        }
    };

    @Override
    protected void onResume() {
        super.onResume();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) registerReceiver(sessionOutReceiver, new IntentFilter("SEESION_OUT"), Context.RECEIVER_NOT_EXPORTED);
        else registerReceiver(sessionOutReceiver, new IntentFilter("SEESION_OUT"));
    }

    @Override
    protected void onPause() {
        unregisterReceiver(sessionOutReceiver);
        super.onPause();
    }

    public AppPreferences getAppPreferences() {
        return appPreferences;
    }

    public AlertDialogHelper getPeltaliaAlertDialog() {
        if (alertDialogHelper == null) {
            alertDialogHelper = new AlertDialogHelper();
        }
        return alertDialogHelper;
    }

    public LogoutDialogHelper getPeltaliaAlertLogoutDialog() {
        if (logoutDialogHelper == null) {
            logoutDialogHelper = new LogoutDialogHelper();
        }
        return logoutDialogHelper;
    }

    public NotifyDialog getPeltaliaNotifyDialog() {
        if (notifyDialog == null) {
            notifyDialog = new NotifyDialog();
        }
        return notifyDialog;
    }

    /**
     * The attachment picker of this screen. One picker serves the screen, so the result of the
     * camera or gallery it started reaches the same picker.
     */
    public PopupActionHelper getPeltaliaAattachmentView(Activity activity, String folderName) {
        if (attachmentView == null || !attachmentView.folderName.equals(folderName)) {
            attachmentView = new PopupActionHelper(activity, folderName);
        }
        return attachmentView;
    }

    /**
     * Shows or hides the actions of the toolbar included in the screen's layout and wires them:
     * back closes the screen, the group, notification and language buttons open those screens, the
     * call button offers the emergency numbers. A layout without a toolbar is left as it is.
     */
    public void setToolBar(boolean showBack, Boolean showGroup, Boolean showNotification,
                           Boolean showEmergencyCall, Boolean showLanguage, String from) {
        bindToolbarAction(R.id.back_button, showBack, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        bindToolbarAction(R.id.group_button, Boolean.TRUE.equals(showGroup), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivityByName(BaseActivity.this, GROUPS_ACTIVITY);
            }
        });
        bindToolbarAction(R.id.notification_button, Boolean.TRUE.equals(showNotification), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                navigateToNotificationsScreen(BaseActivity.this);
            }
        });
        bindToolbarAction(R.id.call_police, Boolean.TRUE.equals(showEmergencyCall), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showEmergencyNumbersDialog();
            }
        });
        bindToolbarAction(R.id.menu_button, Boolean.TRUE.equals(showLanguage), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                navigateToLanguageScreen(BaseActivity.this);
            }
        });
    }

    private void bindToolbarAction(int id, boolean show, View.OnClickListener listener) {
        View view = findViewById(id);
        if (view != null) {
            view.setVisibility(show ? View.VISIBLE : View.GONE);
            view.setOnClickListener(listener);
        }
    }

    /**
     * Shows the unread count on the toolbar's notification badge; 0 hides the badge.
     */
    public void setNotificationCount(int count) {
        TextView badge = findViewById(R.id.notification_count);
        if (badge != null) {
            badge.setText(String.valueOf(count));
            badge.setVisibility(count > 0 ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * Lists the city's emergency numbers; a tap calls the number, or says it is not set up.
     */
    public void showEmergencyNumbersDialog() {
        View view = LayoutInflater.from(this).inflate(R.layout.dialog_sos, null);
        final AlertDialog dialog = new AlertDialog.Builder(this).setView(view).create();
        bindEmergencyNumber(dialog, view, R.id.police, getAppPreferences().getPolicePhnNum(this), R.string.phone_num_not_configured);
        bindEmergencyNumber(dialog, view, R.id.ambulance, getAppPreferences().getAmbulancePhoneNum(this), R.string.ambulance_num_not_configured);
        bindEmergencyNumber(dialog, view, R.id.fire, getAppPreferences().getFirePhoneNum(this), R.string.fire_dept_num_not_configured);
        bindEmergencyNumber(dialog, view, R.id.accident, getAppPreferences().getAccidentPhoneNum(this), R.string.road_accident_num_not_configured);
        bindEmergencyNumber(dialog, view, R.id.women_help_line, getAppPreferences().getWomenPhoneNum(this), R.string.women_helpline_not_configured);
        dialog.show();
    }

    private void bindEmergencyNumber(final AlertDialog dialog, View parent, int id, final String number, final int notConfigured) {
        parent.findViewById(id).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                if (isPhoneNumberSet(number)) {
                    checkCallPhonePermissionDetails(number);
                } else {
                    Utilities.showToast(BaseActivity.this, getString(notConfigured));
                }
            }
        });
    }

    private static boolean isPhoneNumberSet(String number) {
        return number != null && !number.trim().isEmpty() && !number.equalsIgnoreCase("none");
    }

    /**
     * Calls the number when CALL_PHONE is granted; otherwise asks for it and calls once granted.
     */
    public void checkCallPhonePermissionDetails(String number) {
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.CALL_PHONE) == PackageManager.PERMISSION_GRANTED) {
            startCall(number);
        } else {
            pendingCallNumber = number;
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CALL_PHONE},
                    PERMISSIONS_CALL_PHONE_REQUEST_CODE);
        }
    }

    public void checkCallPhonePermission(String number) {
        checkCallPhonePermissionDetails(number);
    }

    public void callPolice(Activity activity, String number) {
        if (activity instanceof BaseActivity) {
            ((BaseActivity) activity).checkCallPhonePermissionDetails(number);
        }
    }

    public void callPoliceFromDetails(Activity activity, String number) {
        callPolice(activity, number);
    }

    private void startCall(String number) {
        try {
            startActivity(new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + number.trim())));
        } catch (Exception e) {
            Utilities.showToast(this, getString(R.string.call_cannot_connected_successfully));
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == PERMISSIONS_CALL_PHONE_REQUEST_CODE && pendingCallNumber != null) {
            String number = pendingCallNumber;
            pendingCallNumber = null;
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                startCall(number);
            } else {
                Utilities.showToast(this, getString(R.string.permission_call_denied));
            }
        }
    }

    public void navigateTOBrowser(String url) {
        if (url == null || url.trim().isEmpty()) {
            return;
        }
        String address = url.trim();
        if (!address.startsWith("http://") && !address.startsWith("https://")) {
            address = "http://" + address;
        }
        startExternal(new Intent(Intent.ACTION_VIEW, Uri.parse(address)));
    }

    public void navigateToEmail(String to, String subject, String body) {
        Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:" + to));
        if (subject != null) {
            intent.putExtra(Intent.EXTRA_SUBJECT, subject);
        }
        if (body != null) {
            intent.putExtra(Intent.EXTRA_TEXT, body);
        }
        startExternal(intent);
    }

    public void navigateToMap(Double latitude, Double longitude) {
        if (latitude == null || longitude == null) {
            return;
        }
        startExternal(new Intent(Intent.ACTION_VIEW,
                Uri.parse("geo:" + latitude + "," + longitude + "?q=" + latitude + "," + longitude)));
    }

    /**
     * Turn-by-turn navigation to the point in the maps app.
     */
    public void navigateToGoogleNavigation(Activity activity, String latitude, String longitude) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("google.navigation:q=" + latitude + "," + longitude));
        intent.setPackage("com.google.android.apps.maps");
        if (intent.resolveActivity(activity.getPackageManager()) == null) {
            intent = new Intent(Intent.ACTION_VIEW,
                    Uri.parse("https://www.google.com/maps/dir/?api=1&destination=" + latitude + "," + longitude));
        }
        startExternal(intent);
    }

    private void startExternal(Intent intent) {
        try {
            startActivity(intent);
        } catch (ActivityNotFoundException e) {
            Utilities.showToast(this, getString(R.string.no_application_found_to_handle));
        }
    }

    /**
     * Asks a guest to sign in; yes opens the login screen with "from" as the login key.
     */
    public void showLoginDialog(String from) {
        Intent login = loginIntent(this, from);
        showLoginDialog(login);
    }

    /**
     * Asks a guest to sign in; after sign-in the login screens open the screen the given intent
     * names (its "className" extra), with its extras.
     */
    public void showLoginDialog(String from, Intent next) {
        Intent login = loginIntent(this, from);
        if (next != null && next.getExtras() != null) {
            login.putExtras(next.getExtras());
        }
        showLoginDialog(login);
    }

    /**
     * Asks a guest to sign in; forwardType names the part of the module to open after sign-in.
     */
    public void showLoginDialog(String from, String forwardType) {
        Intent login = loginIntent(this, from);
        login.putExtra("forward_type", forwardType);
        showLoginDialog(login);
    }

    private void showLoginDialog(final Intent login) {
        getPeltaliaAlertDialog().setup(this, new AlertDialogListener() {
            @Override
            public void onPositivebuttonClick() {
                getPeltaliaAlertDialog().dismiss();
                startActivity(login);
            }

            @Override
            public void onNegativeButtonClick() {
                getPeltaliaAlertDialog().dismiss();
            }
        });
        getPeltaliaAlertDialog().setTitle(getString(R.string.need_signin_access));
        getPeltaliaAlertDialog().setContent(getString(R.string.login_dialog_popup));
        getPeltaliaAlertDialog().setNegativeText(getString(R.string.cancel));
        getPeltaliaAlertDialog().setPositiveText(getString(R.string.login));
        getPeltaliaAlertDialog().show();
    }

    private static Intent loginIntent(Context context, String from) {
        Intent intent = new Intent().setClassName(context, LOGIN_ACTIVITY);
        intent.putExtra("loginintentkey", from);
        return intent;
    }

    /**
     * Asks for the email address before the given screen opens; the app's screens supply the
     * dialog (BaseAppActivity).
     */
    public void showInputDialog(Intent intent) {
        startActivity(intent);
    }

    public void navigateToLogin(Context context, String from) {
        Intent intent = loginIntent(context, from);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
        finish();
    }

    public void navigateToDashboard(Context context) {
        Intent intent = new Intent().setClassName(context, DASHBOARD_ACTIVITY);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
        startActivity(intent);
        finish();
    }

    public void navigateToLanguageScreen(Context context) {
        startActivityByName(context, LANGUAGE_ACTIVITY);
    }

    public void navigateToNotificationsScreen(Context context) {
        startActivityByName(context, NOTIFICATIONS_ACTIVITY);
    }

    public void navigateToAnnouncementScreen(Context context) {
        startActivityByName(context, ANNOUNCEMENTS_ACTIVITY);
    }

    private void startActivityByName(Context context, String className) {
        startActivity(new Intent().setClassName(context, className));
    }

    /**
     * Starts the service that listens for group chat messages while the app is in the background.
     */
    public void startListenBackgroundService(Activity activity) {
        activity.startService(new Intent().setClassName(activity, LISTEN_MESSAGES_SERVICE));
    }

    /**
     * Asks whether to sign out; yes clears the stored session and opens the login screen.
     */
    public void LogoutDialog() {
        getPeltaliaAlertLogoutDialog().setup(this, new AlertDialogListener() {
            @Override
            public void onPositivebuttonClick() {
                getAppPreferences().clearPreferences(getApplicationContext());
                navigateToLogin(BaseActivity.this, "from_logout");
            }

            @Override
            public void onNegativeButtonClick() {
            }
        }, getString(R.string.logout), getString(R.string.logout_confirmation_message));
        getPeltaliaAlertLogoutDialog().positiveButton.setText(getString(R.string.ok));
        getPeltaliaAlertLogoutDialog().negativeButton.setText(getString(R.string.cancel));
    }

    /**
     * Tells the user why the app cannot be used and closes it on OK.
     */
    public void showAlertDialogAndExitApp(String message) {
        new AlertDialog.Builder(this)
                .setTitle(getString(R.string.app_name))
                .setMessage(message)
                .setCancelable(false)
                .setPositiveButton(getString(R.string.ok), (dialog, which) -> {
                    dialog.dismiss();
                    finishAffinity();
                })
                .show();
    }

    public void setStatusBarColor() {
        setStatusBarColor(ContextCompat.getColor(this, R.color.colorPrimaryDark));
    }

    public void setStatusBarColor(int color) {
        Window window = getWindow();
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.setStatusBarColor(color);
    }

    /**
     * The complaints module's settings in the app configuration ("complaints" in the asset
     * config.json): the lists it offers ("my_issues", "all_issues") and whether complaints take
     * likes and comments. Null when the configuration cannot be read.
     */
    public JSONObject getComplaintsModulesBaseConfiguartion() {
        try {
            return new JSONObject(AssetsHelper.getBasicConfigInfo(this)).optJSONObject("complaints");
        } catch (Exception e) {
            return null;
        }
    }

    public boolean getMyComplaintsLikeConfiguartion() {
        JSONObject configuration = getComplaintsModulesBaseConfiguartion();
        return configuration != null && configuration.optBoolean("like");
    }

    public boolean getMyComplaintsCommentConfiguartion() {
        JSONObject configuration = getComplaintsModulesBaseConfiguartion();
        return configuration != null && configuration.optBoolean("comment");
    }

    /**
     * The last position the app stored; null when none can be read.
     */
    public LatLng getCurrentLocation(Context context) {
        try {
            return new LatLng(Double.parseDouble(getAppPreferences().getCurrentLocationLatitude(context)),
                    Double.parseDouble(getAppPreferences().getCurrentLocationLongtiude(context)));
        } catch (Exception e) {
            return null;
        }
    }

    public int getDeviceWidth() {
        DisplayMetrics metrics = getResources().getDisplayMetrics();
        return metrics.widthPixels;
    }

    /**
     * Opens the speech recogniser; its text comes back to onActivityResult with
     * REQUEST_CODE_SPEECH_INPUT.
     */
    public void promptSpeechInput() {
        Intent intent = new Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH);
        intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE_MODEL, RecognizerIntent.LANGUAGE_MODEL_FREE_FORM);
        intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE, Locale.getDefault());
        intent.putExtra(RecognizerIntent.EXTRA_PROMPT, getString(R.string.speech_prompt));
        try {
            startActivityForResult(intent, REQUEST_CODE_SPEECH_INPUT);
        } catch (ActivityNotFoundException e) {
            Utilities.showToast(this, getString(R.string.speech_not_supported));
        }
    }

    public static boolean isEmailValid(String email) {
        return email != null && Patterns.EMAIL_ADDRESS.matcher(email.trim()).matches();
    }

    public void hideSoftKeyboard() {
        View focus = getCurrentFocus();
        if (focus != null) {
            InputMethodManager manager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            if (manager != null) {
                manager.hideSoftInputFromWindow(focus.getWindowToken(), 0);
            }
        }
    }

    public boolean isInHindi() {
        return "Hindi".equalsIgnoreCase(getAppPreferences().getSelectedLanguage(this));
    }

    public boolean isInMalayalam() {
        return "Malayalam (India)".equalsIgnoreCase(getAppPreferences().getSelectedLanguage(this));
    }

    /**
     * The text with the characters from start (inclusive) to end (exclusive) in bold.
     */
    public SpannableStringBuilder buildSpannableString(String text, int start, int end) {
        SpannableStringBuilder builder = new SpannableStringBuilder(text);
        if (start >= 0 && start < end && end <= text.length()) {
            builder.setSpan(new StyleSpan(Typeface.BOLD), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return builder;
    }
}
