/*
 * Click handler for the event creation screen, switched by an action code: 1 starts speech input,
 * 0 closes the screen, and any other code opens the attachment picker. The picker appears only
 * when camera and storage permissions are both granted and the attachment list is null or empty.
 */
package app.grievances.handlers;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.peltalia.grievances.activities.CFOGPushEventActivity;
import com.peltalia.mycity.commonresources.R;
import com.peltalia.mycity.utils.Utilities;

public final class PushEventActionClickListener implements View.OnClickListener {

    public final CFOGPushEventActivity activity;

    public PushEventActionClickListener(CFOGPushEventActivity activity, int i) {
        this.action = i;
        this.activity = activity;
    }

    public final int action;

    @Override
    public void onClick(View view) {
        switch (action) {
            case 1:
                activity.promptSpeechInput();
                break;
            case 0:
                activity.finish();
                break;
            default:
                activity.checkCameraPermission();
                activity.checkStoragePermission();

                // If a permission is still missing after both checks, only the first missing one
                // (storage before camera) is asked for again, and the click ends there.
                if (!(activity.storagePermissionGranted && activity.cameraPermissionGranted)) {
                    if (!activity.storagePermissionGranted)
                        activity.checkStoragePermission();
                    else if (!activity.cameraPermissionGranted)
                        activity.checkCameraPermission();
                } else {
                    InputMethodManager manager = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
                    // The keyboard is hidden using the clicked view's window token before the
                    // attachment options are shown.
                    manager.hideSoftInputFromWindow(view.getWindowToken(), 0);
                    // At most one attachment is allowed: once one exists, the validation toast
                    // appears instead of the picker.
                    if (activity.attachments != null && activity.attachments.size() >= 1) {
                        Utilities.showToast(activity, activity.getString(R.string.attachment_validation));
                    } else {
                        String domainName = "tenant.example";
                        activity.getPeltaliaAattachmentView(activity, domainName).showAttachmentOptions(activity.mainLayout, activity, activity, false, 10);

                    }
                }
                break;
        }
    }
}
