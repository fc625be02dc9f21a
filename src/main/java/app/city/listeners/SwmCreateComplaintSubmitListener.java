/*
 * Validates the complaint form before submitting. A category with a name must be selected, and the
 * description must have at least ten characters after trimming. Checking stops at the first
 * problem: a missing category shows a toast, and a description problem shows an error on the
 * description field, which also takes focus.
 */
package app.city.listeners;

import android.view.View;

import com.peltalia.gurugramsmartsolutions.activity.SWMCreateComplaintActivity;
import com.peltalia.mycity.commonresources.R;
import com.peltalia.mycity.utils.Utilities;

public final class SwmCreateComplaintSubmitListener implements View.OnClickListener {
    public final SWMCreateComplaintActivity activity;

    public SwmCreateComplaintSubmitListener(SWMCreateComplaintActivity swMCreateComplaintActivity) {
        this.activity = swMCreateComplaintActivity;
    }

    @Override
    public final void onClick(View view) {
        SWMCreateComplaintActivity swmc = activity;
        if (swmc.selectedCategory == null || swmc.selectedCategory.getCategoryName() == null) {
            // Without a screen title, a fixed select-type message is used instead of one built
            // around the title.
            if (swmc.title != null) {
                Utilities.showToast(swmc, swmc.getString(R.string.please_select) + " " + swmc.title + " " + swmc.getString(R.string.type));
                return;
            } else {
                Utilities.showToast(swmc, swmc.getString(R.string.select_event_type));
                return;
            }
        }

        if (swmc.descriptionEdit.getText().toString() != null && swmc.descriptionEdit.getText().toString().trim() != null && swmc.descriptionEdit.getText().toString().trim().length() > 0) {
            // More than nine trimmed characters are needed. For example, "  too short " trims to 9
            // characters and gets the length error, while an all-space entry falls through to the
            // enter-description error below.
            if (swmc.descriptionEdit.getText().toString() != null && swmc.descriptionEdit.getText().toString().trim() != null && swmc.descriptionEdit.getText().toString().trim().length() > 9) {
                swmc.submitComplaint();
                return;
            } else {
                swmc.descriptionEdit.setError(swmc.getString(R.string.description_validation_msg) + " " + swmc.title);
                swmc.descriptionEdit.requestFocus();
                return;
            }
        }
        swmc.descriptionEdit.setError(swmc.getString(R.string.please_enter) + " " + swmc.title + " " + swmc.getString(R.string.description));
        swmc.descriptionEdit.requestFocus();
    }
}
