/*
 * One click listener class serves several PushEventActivity buttons, and each instance is fixed to
 * one action code when it is built. Action 0 opens the complaint-type picker when online, 1 starts
 * voice input and 2 animates the map back to the current location. Any other code checks camera
 * and storage permissions before showing the attachment options.
 */
package app.grievances.handlers;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.google.android.gms.maps.CameraUpdate;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.peltalia.grievances.activities.PushEventActivity;
import com.peltalia.grievances.activities.SelectComplaintSpinnerItemsActivity;
import com.peltalia.mycity.utils.Utilities;

/**
 * Generic click listener for Push Event activity buttons
 */
public final class PushEventClickListener implements View.OnClickListener {
    /**
     * Set once in the constructor; a value other than the three constants falls through to the
     * attachment branch.
     */
    public final int action;
    public final PushEventActivity activity;

    // Action constants
    public static final int ACTION_SELECT_COMPLAINT = 0;
    public static final int ACTION_START_VOICE_INPUT = 1;
    public static final int ACTION_RECENTER_MAP = 2;

    public PushEventClickListener(PushEventActivity activity, int action) {
        this.action = action;
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        switch (action) {
            case ACTION_SELECT_COMPLAINT:
                // An offline click does nothing and shows no message.
                if (Utilities.isOnline(activity)) {
                    Intent intent = new Intent(activity, SelectComplaintSpinnerItemsActivity.class);
                    intent.putExtra("item_position", 0);
                    intent.putExtra("issueName", activity.complaintTypeTextView.getText().toString());
                    intent.putExtra("SELECTED_TEXT", activity.grievanceTypeValueTextView.getText().toString());
                    // The picker gets the current complaint type and grievance texts and returns
                    // its choice to the activity's result handling under request code 200.
                    activity.startActivityForResult(intent, 200);
                }
                break;

            case ACTION_START_VOICE_INPUT:
                activity.promptSpeechInput();
                break;

            case ACTION_RECENTER_MAP:
                // Zoom 12 is the same level addMarkers in ComplaintsMapFragment uses when it
                // centres on a complaint.
                CameraUpdate cameraUpdate = CameraUpdateFactory.newLatLngZoom(
                        activity.getCurrentLocation(activity),
                        12.0F
                );
                activity.googleMap.animateCamera(cameraUpdate);
                break;

            default:
                // Camera & Storage permissions, then the attachment dialog
                activity.checkCameraPermission();
                activity.checkStoragePermission();
                // The attachment options open only when both flags are set; otherwise the missing
                // permission is checked again, storage before camera.
                if (activity.storagePermissionGranted && activity.cameraPermissionGranted) {
                    InputMethodManager inputMethodManager = (InputMethodManager) activity.getSystemService(
                            Context.INPUT_METHOD_SERVICE);
                    // The soft keyboard is hidden before the options are shown over mainLayout.
                    inputMethodManager.hideSoftInputFromWindow(view.getWindowToken(), 0);
                    activity.getPeltaliaAattachmentView(activity, "tenant.example").showAttachmentOptions(activity.mainLayout, activity, activity, true, 10);
                } else if (!activity.storagePermissionGranted) {
                    activity.checkStoragePermission();
                } else if (!activity.cameraPermissionGranted) {
                    activity.checkCameraPermission();
                }
                break;
        }
    }
}
