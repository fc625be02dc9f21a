/*
 * Retrofit callback for the complaints list request. A successful, non-empty list is reversed in
 * place and shown through a new CompactComplaintsAdapter. An empty, null or unsuccessful response
 * shows the empty view instead. On failure, a message containing "Bad Request" becomes an
 * outside-the-zone toast worded for the screen's title, and any other message is shown as is.
 */
package app.grievances.handlers;

import android.view.View;

import androidx.annotation.NonNull;

import com.peltalia.grievances.activities.CFOGComplaintsActivity;
import com.peltalia.mycity.commonresources.R;
import com.peltalia.mycity.utils.ProgressDialogUtils;
import com.peltalia.mycity.utils.Utilities;

import app.attachments.CompactComplaintsAdapter;

import java.util.Collections;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public final class ComplaintsListCallback implements Callback {
    public final CFOGComplaintsActivity activity;

    public ComplaintsListCallback(CFOGComplaintsActivity activity) {
        this.activity = activity;
    }
    @Override
    public void onResponse(@NonNull Call call, @NonNull retrofit2.Response response) {
        // The progress dialog is dismissed before any branching, so every outcome closes it.
        ProgressDialogUtils.dismissDialog();
        if(response.isSuccessful()){
            if(response.body()!=null && !((List<?>)response.body()).isEmpty()) {
                // Reversing flips the server's order, so a body of [A, B, C] is listed as C, B, A.
                Collections.reverse((List<?>) response.body());
                CompactComplaintsAdapter adapter = new CompactComplaintsAdapter(activity, (List) response.body());
                activity.complaintsList.setAdapter(adapter);
                activity.emptyView.setVisibility(View.GONE);
            } else {
                activity.emptyView.setVisibility(View.VISIBLE);
            }
        }else{
            // An unsuccessful HTTP status is not forwarded to onFailure here, so it shows no
            // toast, only the empty view.
            activity.emptyView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onFailure(@NonNull Call call, @NonNull Throwable t) {
        ProgressDialogUtils.dismissDialog();
        // A null message falls back to the generic error string, so the contains check below
        // cannot throw.
        String errorMessage=t.getMessage() != null ? t.getMessage() : activity.getString(R.string.some_thing_went_wrong);
        boolean yourIdentifier = errorMessage.contains("Bad Request");
        if (yourIdentifier) {
            // Titles are matched case-insensitively against the grievances and complaints strings
            // to choose the singular word. Any other title, including a null one, reaches the last
            // branch and is inserted as it is.
            if (activity.title !=null &&   activity.title.equalsIgnoreCase(activity.getString(R.string.grievances))) {
                Utilities.showToast(activity.getApplicationContext(), activity.getString(R.string.we_cannot_create) + " "+activity.getString(R.string.grievance_camelcase)+" "+activity.getString(R.string.outside_of_our_zone));
            } else if(activity.title !=null &&  activity.title.equalsIgnoreCase(activity.getString(R.string.complaints))){
                Utilities.showToast(activity.getApplicationContext(), activity.getString(R.string.we_cannot_create) + " "+activity.getString(R.string.complaint_camelcase)+" "+activity.getString(R.string.outside_of_our_zone));
            }else{
                Utilities.showToast(activity.getApplicationContext(), activity.getString(R.string.we_cannot_create) + " "+activity.title+" "+activity.getString(R.string.outside_of_our_zone));
            }
        } else {
            Utilities.showToast(activity.getApplicationContext(),errorMessage);
        }
    }
}
