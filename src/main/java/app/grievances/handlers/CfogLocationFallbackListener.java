/*
 * Click handler that shows the "no location found" toast on the details screen, but only once its
 * complaint data is loaded. Any exception raised here, the null check included, is caught and only
 * its stack trace printed.
 */
package app.grievances.handlers;

import android.view.View;

import com.peltalia.grievances.activities.CfogComplaintDetails;
import com.peltalia.mycity.commonresources.R;
import com.peltalia.mycity.utils.Utilities;

import java.util.Objects;

public final class CfogLocationFallbackListener implements View.OnClickListener {
    public final CfogComplaintDetails details;

    public CfogLocationFallbackListener(CfogComplaintDetails details) {
        this.details = details;
    }

    @Override
    public void onClick(View v) {
        try {
            // Without loaded complaint data this throws and no toast is shown
            Objects.requireNonNull(details.complaintData);
            Utilities.showToast(details, details.getString(R.string.no_location_found));
        } catch (Exception e) {
            // Catching here means a click can never throw out of onClick and take the screen down.
            e.printStackTrace();
        }
    }
}
