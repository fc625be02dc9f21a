/*
 * Opens the complaint-creation screen for a result, passing a localized title as the "title"
 * extra.
 */
package app.city.listeners;

import android.content.Intent;
import android.view.View;

import com.peltalia.gurugramsmartsolutions.activity.SWMComplaintsActivity;
import com.peltalia.gurugramsmartsolutions.activity.SWMCreateComplaintActivity;
import com.peltalia.mycity.commonresources.R;

public final class SWMComplaintClickListener implements View.OnClickListener {

    public final SWMComplaintsActivity activity;

    public SWMComplaintClickListener(SWMComplaintsActivity swmComplaintsActivity) {
        activity = swmComplaintsActivity;

    }

    @Override
    public final void onClick(View v) {
        Intent intent = new Intent(activity, SWMCreateComplaintActivity.class);
        intent.putExtra("title", activity.getString(R.string.complaint_camelcase));
        // Request code 100 comes back in this activity's onActivityResult when the creation screen
        // finishes.
        activity.startActivityForResult(intent, 100);
    }
}
