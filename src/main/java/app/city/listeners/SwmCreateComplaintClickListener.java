/*
 * Serves several controls on the complaint-creation screen, chosen by the action code given at
 * construction. Code 0 opens the category picker, 1 starts speech input, 2 recentres the map, and
 * any other value runs the attachment flow. The attachment flow requests camera and storage
 * permission, then opens the attachment options only when both flags are set and no attachment is
 * held yet.
 */
package app.city.listeners;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.peltalia.gurugramsmartsolutions.activity.SWMCreateComplaintActivity;
import com.peltalia.gurugramsmartsolutions.activity.SWMSelectCategoryActivity;
import com.peltalia.mycity.commonresources.R;
import com.peltalia.mycity.utils.Utilities;

public final class SwmCreateComplaintClickListener implements View.OnClickListener {
    public final int action;
    public final SWMCreateComplaintActivity activity;

    public SwmCreateComplaintClickListener(SWMCreateComplaintActivity swMCreateComplaintActivity, int action) {
        this.activity = swMCreateComplaintActivity;
        this.action = action;
    }

    @Override
    public final void onClick(View view) {
        SWMCreateComplaintActivity swmc = activity;

        // The default label comes before case 0, but Java matches cases by value, so only codes
        // other than 0, 1 and 2 (such as 3) reach the attachment flow.
        switch (action) {

            case 1:
                swmc.promptSpeechInput();
                break;

            default:
                swmc.checkCameraPermission();
                swmc.checkStoragePermission();
                if (swmc.storagePermissionGranted && swmc.cameraPermissionGranted) {
                    ((InputMethodManager) swmc.getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(view.getWindowToken(), 0);
                    // Only one attachment is allowed; if mediaItems already holds one, a
                    // validation toast is shown and the options stay closed.
                    if (swmc.mediaItems != null && swmc.mediaItems.size() > 0) {
                        Utilities.showToast(swmc, swmc.getString(R.string.attachment_validation));
                        return;
                    } else {
                        swmc.getPeltaliaAattachmentView(swmc, "city.example").showAttachmentOptions(swmc.mainLayout, swmc, swmc, false, 10);
                    }
                } else if (!swmc.storagePermissionGranted) {
                    swmc.checkStoragePermission();
                    return;
                } else if (!swmc.cameraPermissionGranted) {
                    swmc.checkCameraPermission();
                    return;
                }
                return;

            case 0:
                // When offline, the tap does nothing. When online, the loaded categoryList is
                // handed to the picker, and the user's choice returns under request code 200.
                if (Utilities.isOnline(swmc)) {
                    Intent intent = new Intent(swmc, SWMSelectCategoryActivity.class);
                    intent.putExtra("issueName", "Complaint Type");
                    intent.putExtra("itemsList", swmc.categoryList);
                    swmc.startActivityForResult(intent, 200);
                    return;
                }
                return;

            case 2:
                // Zoom level 12 is applied around whatever getCurrentLocation returns for this
                // activity.
                swmc.map.animateCamera(CameraUpdateFactory.newLatLngZoom(swmc.getCurrentLocation(swmc), 12.0f));
                return;

        }
    }
}
