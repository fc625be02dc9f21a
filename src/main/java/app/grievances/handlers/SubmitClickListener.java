/*
 * Checks the complaint form in PushEventActivity before sending it. It needs a selected type with
 * a non-null id, then a description that is at least ten characters long after trimming. Each
 * failure shows a toast or a field error worded with the activity's title. A valid new complaint
 * starts the media upload, while one that already has an issueId is updated instead.
 */
package app.grievances.handlers;

import android.view.View;

import com.peltalia.grievances.activities.PushEventActivity;
import com.peltalia.mycity.commonresources.R;
import com.peltalia.mycity.utils.Utilities;

/**
 * Click listener for the submit button in PushEventActivity
 */
public final class SubmitClickListener implements View.OnClickListener {
    public final PushEventActivity activity;

    public SubmitClickListener(PushEventActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // Validate the selected type and the description before uploading
        if (activity.selectedComplaintType != null &&
                (activity.selectedComplaintType.getId() != null)) {

            // Empty or whitespace-only text fails here with the please-enter message, and the next
            // check asks for more than 9 characters.
            if (activity.descriptionEditText.getText().toString() != null
                    && (activity.descriptionEditText.getText().toString().trim() != null &&
                    activity.descriptionEditText.getText().toString().trim().length() > 0)) {

                // The trimmed length must be above 9: "  broken pipe " trims to 11 characters and
                // passes, while "leak here" has 9 and fails.
                if (activity.descriptionEditText.getText().toString() != null
                        && (activity.descriptionEditText.getText().toString().trim() != null &&
                        activity.descriptionEditText.getText().toString().trim().length() > 9)) {

                    // A new complaint uploads its media first; an edited one (with an issueId)
                    // is saved.
                    if (activity.issueId == null) {
                        activity.uploadMedia();
                    } else {
                        activity.updateComplaint();
                    }
                } else {
                    activity.descriptionEditText.setError(activity.getString(R.string.description_validation_msg) + " " +
                            activity.title);
                    // Focus moves to the description field so the error shows next to it.
                    activity.descriptionEditText.requestFocus();
                }
            } else {
                activity.descriptionEditText.setError(
                        activity.getString(R.string.please_enter) + " " + activity.title + " " +
                        activity.getString(R.string.description)
                );
                activity.descriptionEditText.requestFocus();
            }
        } else {
            // Without a title, a fixed select-event-type message replaces the sentence that would
            // be built from it.
            if (activity.title != null) {
                Utilities.showToast(activity, activity.getString(R.string.please_select) + " " +
                        activity.title + " " + activity.getString(R.string.type));
            } else {
                Utilities.showToast(activity, activity.getString(R.string.select_event_type));
            }
        }
    }
}
