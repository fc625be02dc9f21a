/*
 * Opens the complaint-creation screen when the add control on the complaints list is tapped, and
 * passes the complaint label as the "title" extra.
 */
package app.city.listeners;

import android.content.Intent;
import android.view.View;

import com.peltalia.gurugramsmartsolutions.activity.SWMComplaintsImphalActivity;
import com.peltalia.gurugramsmartsolutions.activity.SWMCreateComplaintActivity;
import com.peltalia.mycity.commonresources.R;

public final class SwmComplaintsAddClickListener implements View.OnClickListener {
    public final SWMComplaintsImphalActivity activity;

    public SwmComplaintsAddClickListener(SWMComplaintsImphalActivity swMComplaintsImphalActivity) {
        this.activity = swMComplaintsImphalActivity;
    }

    @Override
    public final void onClick(View view) {
        SWMComplaintsImphalActivity swmc = activity;
        Intent intent = new Intent(swmc, SWMCreateComplaintActivity.class);
        intent.putExtra("title", swmc.getString(R.string.complaint_camelcase));
        // The screen is started for a result under request code 100, so the list activity's
        // onActivityResult receives whatever the creation screen sets before it finishes.
        swmc.startActivityForResult(intent, 100);
    }
}
