/*
 * Click handler for the complaint details screen. Every action code, 0 or any other value, opens
 * the complaint history through the activity's static openHistory method, passing the clicked view
 * along.
 */
package app.grievances.handlers;

import android.view.View;

import com.peltalia.grievances.activities.CfogComplaintDetails;

public final class CfogDetailsClickListener implements View.OnClickListener {
    public final int action;
    public final CfogComplaintDetails details;

    public CfogDetailsClickListener(CfogComplaintDetails details, int i) {
        this.action = i;
        this.details = details;
    }

    @Override
    public void onClick(View v) {
        switch (action){
            case 0:
            default:
                CfogComplaintDetails.openHistory(details,v);
                break;
        }

    }
}
