/*
 * Handles the complaint-list request for the Imphal list screen. A successful, non-empty body is
 * reversed, copied into both the shown list and the full search list, and bound through a new
 * adapter. A failed status or an empty body only reveals the empty view and leaves the earlier
 * lists as they were. A network failure shows a toast, and the progress dialog is dismissed on
 * every path.
 */
package app.city.listeners;

import android.content.Context;
import android.view.View;

import app.citizen.ui.SwmComplaintsAdapter;
import com.peltalia.gurugramsmartsolutions.activity.SWMComplaintsImphalActivity;
import com.peltalia.mycity.commonresources.R;
import com.peltalia.mycity.utils.ProgressDialogUtils;
import com.peltalia.mycity.utils.Utilities;

import java.util.Collections;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public final class SwmComplaintsLoadCallback implements Callback {
    public final SWMComplaintsImphalActivity activity;

    public SwmComplaintsLoadCallback(SWMComplaintsImphalActivity swMComplaintsImphalActivity) {
        this.activity = swMComplaintsImphalActivity;
    }

    @Override
    public final void onFailure(Call call, Throwable th) {
        ProgressDialogUtils.dismissDialog();
        th.getMessage();
        Context context = activity;
        Utilities.showToast(context.getApplicationContext(), context.getString(R.string.some_thing_went_wrong));
    }

    @Override
    public final void onResponse(Call call, Response response) {
        SWMComplaintsImphalActivity swmc;
        ProgressDialogUtils.dismissDialog();
        if (!response.isSuccessful()) {
            activity.noComplaints.setVisibility(View.VISIBLE);
            return;
        }
        if (response.body() == null || ((List) response.body()).isEmpty()) {
            swmc = activity;
        } else {
            // The reversal changes the response list in place before either copy, so a body of [A,
            // B, C] lands in both lists as [C, B, A].
            Collections.reverse((List) response.body());
            // The shown list and the full list the search reads both get the complaints.
            activity.complaints.clear();
            activity.complaints.addAll((List) response.body());
            activity.filteredComplaints.clear();
            activity.filteredComplaints.addAll((List) response.body());
            // A fresh adapter is made on each load, and this is the one the search watcher later
            // refreshes with notifyDataSetChanged.
            activity.complaintsAdapter = new SwmComplaintsAdapter(activity, activity.complaints);
            activity.recyclerView.setAdapter(activity.complaintsAdapter);
            activity.noComplaints.setVisibility(View.GONE);
            return;
        }
        swmc.noComplaints.setVisibility(View.VISIBLE);
    }
}
