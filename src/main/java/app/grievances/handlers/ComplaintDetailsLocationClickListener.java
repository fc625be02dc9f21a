/*
 * Location click handler for the ComplaintDetails screen. It toasts that no location was found,
 * but only after complaint data is present. Any exception, the missing-data case included, is
 * swallowed after its stack trace is printed.
 */
package app.grievances.handlers;

import android.view.View;

import com.peltalia.grievances.activities.ComplaintDetails;
import com.peltalia.mycity.commonresources.R;
import com.peltalia.mycity.utils.Utilities;

import java.util.Objects;

public final class ComplaintDetailsLocationClickListener implements View.OnClickListener {
    public final ComplaintDetails details;

    public ComplaintDetailsLocationClickListener(ComplaintDetails details) {
        this.details = details;
    }

    @Override
    public void onClick(View v) {
        try {
            // Without loaded complaint data this throws and no toast is shown
            Objects.requireNonNull(details.complaintData);
            Utilities.showToast(details, details.getString(R.string.no_location_found));
        } catch (Exception e) {
            // Catching here stops a click from crashing the screen.
            e.printStackTrace();
        }
    }
}
