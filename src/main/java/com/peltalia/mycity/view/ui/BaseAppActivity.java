/*
 * Base activity for the app's screens, adding navigation helpers, an email-update dialog, SOS
 * helpers and small checks on top of BaseActivity. showInputDialog builds the dialog through one
 * lazily created EmailDialogHelper. Its positive button goes through startProfileUpdate to
 * callGetUpdateProfileAPI, which sends the stored profile with the new email. On success it saves
 * the email, closes the dialog and starts the intent that was waiting. The SOS helpers read
 * emergency contacts from app preferences and either join them into a comma-separated string or
 * hand each one to SMSHelper.
 */
package com.peltalia.mycity.view.ui;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.peltalia.mycity.commonresources.R;
import com.peltalia.mycity.commonresources.activities.BaseActivity;
import com.peltalia.mycity.service.helper.NotificationsHelper;
import com.peltalia.mycity.service.model.request.profile.UpdateProfileUserRequest;
import com.peltalia.mycity.service.model.response.profile.UpdateProfileUserResponse;
import com.peltalia.mycity.service.profile.GetUpdateProfileDetailsController;
import com.peltalia.mycity.service.sos.UsersPanicContoller;
import com.peltalia.mycity.service.model.response.UsersPanicResponse;
import com.peltalia.mycity.signup.view.ui.LoginActivity;
import com.peltalia.mycity.utils.Logger;
import com.peltalia.mycity.utils.ProgressDialogUtils;
import com.peltalia.mycity.utils.Utilities;
import com.peltalia.mycity.view.callback.IDialogCallbacks;
import com.peltalia.mycity.view.dialogs.MessageDialog;
import com.peltalia.mycity.view.ui.helper.SMSHelper;
import com.peltalia.mycity.view.ui.sectionheaderhome.DynamicSectionHomeAppActivity;
import com.peltalia.mycity.view.ui.tour.WelcomeTourActivity;
import com.peltalia.mycity.viewmodel.UpdateProfileUserCallback;
import com.peltalia.mycity.viewmodel.UsersPanicCallback;

import app.attachment.EmailDialogHelper;

import java.util.List;

import app.dialog.AlertDialogListener;

public class BaseAppActivity extends BaseActivity {
    private NotificationsHelper mNotificationHelper;
    private EmailDialogHelper mEmailDialogHelper;

    /**
     * The dialog that asks for the email address (showInputDialog); one per screen.
     */
    public EmailDialogHelper getPeltaliaAlertInputDialog() {
        // Created once and kept for the activity's lifetime, so every call in showInputDialog
        // works on the same dialog instance.
        if (mEmailDialogHelper == null) {
            mEmailDialogHelper = new EmailDialogHelper();
        }
        return mEmailDialogHelper;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void navigateToLogin(Context context, String activityName) {
        Intent i = new Intent(context, LoginActivity.class);
        // NEW_TASK with CLEAR_TOP clears activities above an existing login screen; the caller's
        // name rides along under loginintentkey.
        i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        i.putExtra("loginintentkey", activityName);
        startActivity(i);
        finish();
    }


    @Override
    public void showInputDialog(final Intent intent) {
        try {
            getPeltaliaAlertInputDialog().setup(this, new AlertDialogListener() {
                @Override
                public void onNegativeButtonClick() {
                    getPeltaliaAlertInputDialog().dismiss();
                }

                @Override
                public void onPositivebuttonClick() {
                    // The email is read from the dialog at click time, and the intent passed to
                    // showInputDialog is held until the update succeeds.
                    startProfileUpdate(BaseAppActivity.this, getPeltaliaAlertInputDialog().emailAddress,
                            getPeltaliaAlertInputDialog(), intent, BaseAppActivity.this);
                }
            });
            getPeltaliaAlertInputDialog().titleView.setText("Alert");
            getPeltaliaAlertInputDialog().contentView.setText("Update your email id to raise Grievance");
            getPeltaliaAlertInputDialog().negativeButton.setText(getString(R.string.cancel).toUpperCase());
            getPeltaliaAlertInputDialog().positiveButton.setText(getString(R.string.update));
            // Creation comes after setup and the text changes so the dialog carries them; being
            // non-cancelable, it closes only through its two buttons.
            getPeltaliaAlertInputDialog().dialog = getPeltaliaAlertInputDialog().builder.create();
            getPeltaliaAlertInputDialog().dialog.setCancelable(false);
            getPeltaliaAlertInputDialog().dialog.show();
        } catch (Exception e) {
            Logger.logException(e);
        }
    }

    /**
     * A static entry point used by the dialog listener; it forwards to the private
     * callGetUpdateProfileAPI on obj.
     */
    public static void startProfileUpdate(BaseAppActivity obj, String email, EmailDialogHelper peltaliaAlertDialog, Intent intent, Context context) {
        obj.callGetUpdateProfileAPI(context, email, peltaliaAlertDialog, intent);
    }


    private void callGetUpdateProfileAPI(final Context context, final String inputString, final EmailDialogHelper peltaliaAlertDialog, final Intent intent) {
        try {
            // The progress dialog is dismissed on every exit: success, failure and a thrown
            // exception.
            ProgressDialogUtils.showDialog(context, context.getResources().getColor(R.color.white),
                    context.getResources().getColor(R.color.colorPrimaryDark));
            UpdateProfileUserRequest requestObj = new UpdateProfileUserRequest();
            // Every field except email comes from the stored profile, so the request carries the
            // current local values plus the new address.
            requestObj.setUserId(getAppPreferences().getUDuserID(getApplicationContext()));
            requestObj.setGetProfileUserDetailsRespprofilePic(getAppPreferences().getUDProfilePic(getApplicationContext()));
            requestObj.setGetProfileUserDetailsRespusername(getAppPreferences().getUDuserName(getApplicationContext()));
            requestObj.setRoleId(getAppPreferences().getUDRole(getApplicationContext()));
            requestObj.setGetProfileUserDetailsRespaddress(getAppPreferences().getUDAddress(getApplicationContext()));
            requestObj.setGetProfileUserDetailsRespfirstname(getAppPreferences().getUDFirstName(getApplicationContext()));
            requestObj.setGetProfileUserDetailsResplastname(getAppPreferences().getUDLastName(getApplicationContext()));
            requestObj.setEmail(inputString);
            requestObj.setMobile(getAppPreferences().getUDMobileNumber(getApplicationContext()));
            requestObj.setGetProfileUserDetailsResptenantId("gurugram.com");
            GetUpdateProfileDetailsController controller = new GetUpdateProfileDetailsController(this);
            controller.getUpdateProfileUserData(new UpdateProfileUserCallback() {
                @Override
                public void onSuccess(UpdateProfileUserResponse userResponse) {
                    ProgressDialogUtils.dismissDialog();
                    // The email is saved under two preference keys only after the server accepts
                    // it; on failure the input dialog stays open for another try.
                    getAppPreferences().setEmaile(getApplicationContext(), inputString);
                    getAppPreferences().setUDEmail(getApplicationContext(), inputString);
                    Logger.info("Profile Res", userResponse.toString());
                    peltaliaAlertDialog.dismiss();
                    startActivity(intent);
                    overridePendingTransition(0, 0);
                }

                @Override
                public void onFailure(String error) {
                    ProgressDialogUtils.dismissDialog();
                    Utilities.showToast(context, error);
                    Logger.info("Profile Res", error);
                }
            }, requestObj);
        } catch (Exception e) {
            ProgressDialogUtils.dismissDialog();
            Logger.logException(e);
        }
    }

    /**
     * A single NotificationsHelper is reused, and each call overwrites its data with the given
     * context and intent.
     */
    public NotificationsHelper getNotificationHelperData(Context context, Intent intent) {
        if (mNotificationHelper == null)
            mNotificationHelper = new NotificationsHelper();

        mNotificationHelper.setData(context, intent);

        return mNotificationHelper;

    }

    @Override
    public void navigateToDashboard(Context context) {
        Intent i = new Intent(context, DynamicSectionHomeAppActivity.class);
        // REORDER_TO_FRONT brings forward an existing dashboard instance; this activity is
        // finished either way.
        i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
        startActivity(i);
        finish();
    }

    /**
     * Raises a panic for the signed-in user and reports the answer to callback.
     */
    public void callUsersPanicAPI(final CreatePainc callback) {
        // The response body is not passed on, so callback learns only success or the failure
        // message.
        new UsersPanicContoller(this).createUsersPanic(new UsersPanicCallback() {
            @Override
            public void onSuccess(UsersPanicResponse usersPanicResponse) {
                callback.onSuccess();
            }

            @Override
            public void onFailure(String message) {
                callback.onFailure(message);
            }
        });
    }

    public void navigateToTourScreen(Context context) {
        Intent i = new Intent(context, WelcomeTourActivity.class);
        startActivity(i);
    }
    public void callCalculateAddressSendSMS(String mobileNo){
        SMSHelper.calculateAddressAndSendSMS(this,getAppPreferences().getUDuserID(getApplicationContext()),mobileNo);
    }

    /**
     * Joins the stored contacts with commas, for example ["111","222"] gives "111,222". With no
     * contacts it returns null, and an empty first entry is dropped because the next number
     * replaces it.
     */
    public String getSMStoEmergencyContacts(){
        String message = null;
        List<String> recipientsNumber = getAppPreferences().getUDEmergencyContacts(getApplicationContext());

        if(recipientsNumber!=null && recipientsNumber.size()>0){

            for(int i=0; i<recipientsNumber.size();i++){
                if(message!= null && message.length() > 0){
                    message = message+","+recipientsNumber.get(i);
                }else
                    message=recipientsNumber.get(i);
            }
        }
        return message;
    }

    public void sendSMStoEmergencyContacts(){
        List<String> recipientsNumber = getAppPreferences().getUDEmergencyContacts(getApplicationContext());

        if(recipientsNumber!=null && recipientsNumber.size()>0){

            for(int i=0; i<recipientsNumber.size();i++){
                // Each contact gets its own SMSHelper call carrying this user's id.
                callCalculateAddressSendSMS(recipientsNumber.get(i));
            }
        }
    }
    /**
     * requestCode travels in the dialog arguments under requestId; errors while building or
     * showing the dialog are logged, not thrown.
     */
    public void showCustomPopUp(String title, String message, int requestCode, String positive, String negative, IDialogCallbacks callback) {
        try {
            Bundle args = new Bundle();
            args.putString("title", title);
            args.putString("message", message);
            args.putInt("requestId", requestCode);
            args.putString("positiveBut", positive);
            args.putString("negativeBut", negative);
            MessageDialog imagedialog = MessageDialog.newInstance(args);
            imagedialog.setIDialogListener(callback);
            imagedialog.updateDialog(this);
        } catch (Exception e) {
            Logger.logException(e);
        }
    }
    /**
     * Compares dot-separated versions level by level and returns -1, 0 or 1. For "1.02.3" against
     * "1.2.10", the first two levels match numerically, then 3 < 10 gives -1. A level that differs
     * textually and is not numeric makes Integer.valueOf throw NumberFormatException.
     */
    public int compareVersions(String version1, String version2) {
        String[] levels1 = version1.split("\\.");
        String[] levels2 = version2.split("\\.");

        // Skip the leading levels that are textually or numerically equal
        int i = 0;
        while (i < levels1.length && i < levels2.length && (levels1[i].equals(levels2[i])
                || Integer.valueOf(levels1[i]).equals(Integer.valueOf(levels2[i])))) {
            i++;
        }
        if (i < levels1.length && i < levels2.length) {
            int compare = Integer.valueOf(levels1[i]).compareTo(Integer.valueOf(levels2[i]));
            if (compare == 0) {
                return 0;
            }
            return compare < 0 ? -1 : 1;
        }

        // One version is a prefix of the other: the one with more levels is greater
        if (levels1.length == levels2.length) {
            return 0;
        }
        // Worked example: "1.2" against "1.2.0" gives -1, even though the extra level is zero.
        return levels1.length < levels2.length ? -1 : 1;
    }

    public boolean isMyServiceRunning(Class<?> serviceClass) {
        ActivityManager manager = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
        if(manager != null) {
            // Stops at the first running service whose class name matches; a null manager yields
            // false.
            for (ActivityManager.RunningServiceInfo service : manager.getRunningServices(Integer.MAX_VALUE)) {
                if (serviceClass.getName().equals(service.service.getClassName())) {
                    return true;
                }
            }
        }
        return false;
    }
}
