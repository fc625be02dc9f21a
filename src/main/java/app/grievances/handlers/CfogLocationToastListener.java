/*
 * Shows the "no location found" toast for the details screen when its location view is clicked,
 * provided complaint data has been loaded. A failure of the null check or of the toast is caught,
 * and its stack trace is printed.
 */
package app.grievances.handlers;

import android.view.View;

import com.peltalia.grievances.activities.CfogComplaintDetails;
import com.peltalia.mycity.commonresources.R;
import com.peltalia.mycity.utils.Utilities;

import java.util.Objects;

public final class CfogLocationToastListener implements View.OnClickListener {
    public final CfogComplaintDetails details;

    public CfogLocationToastListener(CfogComplaintDetails details) {
        this.details = details;
    }

    @Override
    public void onClick(View v) {
        try {
            // Without loaded complaint data this throws and no toast is shown
            Objects.requireNonNull(details.complaintData);
            // The activity is both the toast's context and the source of the string.
            Utilities.showToast(details, details.getString(R.string.no_location_found));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
