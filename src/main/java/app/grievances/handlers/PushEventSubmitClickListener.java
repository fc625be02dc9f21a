/*
 * Validates the event form before upload. The title must be non-blank, the description must be
 * non-blank and longer than 9 characters after trimming, and at least one attachment path must
 * exist. Each failed check either sets an error on its field and focuses it, or toasts for missing
 * attachments. When every check passes and no issueId is set, the activity uploads its
 * attachments.
 */
package app.grievances.handlers;

import android.view.View;

import com.peltalia.grievances.activities.CFOGPushEventActivity;
import com.peltalia.mycity.commonresources.R;
import com.peltalia.mycity.utils.Utilities;

public final class PushEventSubmitClickListener implements View.OnClickListener {
    public PushEventSubmitClickListener(CFOGPushEventActivity activity) {
        this.activity = activity;
    }

    public final CFOGPushEventActivity activity;

    @Override
    public void onClick(View view) {
        if (activity.titleEditText.getText().toString() != null && activity.titleEditText.getText().toString().trim() != null && activity.titleEditText.getText().toString().trim().length() > 0) {
            if (activity.descriptionEditText.getText().toString() != null && activity.descriptionEditText.getText().toString().trim() != null && activity.descriptionEditText.getText().toString().trim().length() > 0) {
                // Length is measured on the trimmed text, so "  too short " (9 characters once
                // trimmed) fails; at least 10 are needed.
                if (activity.descriptionEditText.getText().toString() != null && activity.descriptionEditText.getText().toString().trim() != null && activity.descriptionEditText.getText().toString().trim().length() > 9) {

                if (activity.attachmentPaths.size() > 0) {
                    // When an issueId is already set, a click that passes every check does
                    // nothing.
                    if (activity.issueId == null) {
                        activity.uploadAttachments();
                    }

                } else {
                    Utilities.showToast(activity, activity.getString(R.string.please_select_atleast_one_image));
                }
                } else {
                    // Each error message includes grievanceType, so a null type appears as "null"
                    // in the text.
                    activity.descriptionEditText.setError(activity.getString(R.string.description_validation_msg)+" " +activity.grievanceType);
                    activity.descriptionEditText.requestFocus();
                }
            } else {
                activity.descriptionEditText.setError(activity.getString(R.string.please_enter)+" "+activity.grievanceType+ " "+activity.getString(R.string.description));
                activity.descriptionEditText.requestFocus();
            }

        } else {
            // Title errors are checked last, so they appear only when the title itself is blank.
            activity.titleEditText.setError(activity.getString(R.string.please_enter)+" "+activity.grievanceType+ " "+activity.getString(R.string.type));
            activity.titleEditText.requestFocus();
        }
    }
}
