/*
 * Retrofit callback that fills CFOGAdvisoriesActivity's advisories list from a response body read
 * as a List, or shows the activity's empty view when that body is null or empty. Both onResponse
 * and onFailure first dismiss the shared progress dialog. A failed call whose message contains
 * "Bad Request" becomes an outside-of-zone toast worded by the activity's title; any other failure
 * toasts the throwable's message.
 */
package app.grievances.handlers;

import android.view.View;

import com.peltalia.grievances.activities.CFOGAdvisoriesActivity;
import com.peltalia.mycity.commonresources.R;
import com.peltalia.mycity.utils.ProgressDialogUtils;
import com.peltalia.mycity.utils.Utilities;

import java.util.List;

import app.attachments.AdvisoryAdapter;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Callback for advisory API requests
 */
public final class AdvisoriesCallback implements Callback {
    public final CFOGAdvisoriesActivity activity;

    public AdvisoriesCallback(CFOGAdvisoriesActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public void onResponse(Call call, Response response) {
        ProgressDialogUtils.dismissDialog();
        // A non-2xx status goes to the else branch, which only toasts, so the empty view and any
        // earlier adapter keep their state.
        if (response.isSuccessful()) {
            if (response.body() == null || ((List) response.body()).isEmpty()) {
                activity.emptyView.setVisibility(View.VISIBLE);
            } else {
                // Each successful non-empty response builds a new adapter and replaces the old one
                // instead of updating it.
                AdvisoryAdapter advisoryAdapter = new AdvisoryAdapter(activity, (List) response.body());
                activity.advisoriesList.setAdapter(advisoryAdapter);
                activity.emptyView.setVisibility(View.GONE);
            }
        } else {
            Utilities.showToast(activity.getApplicationContext(),activity.getString(R.string.some_thing_went_wrong));
        }
    }

    @Override
    public void onFailure(Call call, Throwable t) {
        ProgressDialogUtils.dismissDialog();
        // A throwable without a message falls back to the generic error text, so the contains
        // check below never sees null.
        String errorMsg = t.getMessage() != null ? t.getMessage() : activity.getString(R.string.some_thing_went_wrong);
        // Only the message text is tested; for example "HTTP 400 Bad Request" picks the zone
        // toast.
        if (errorMsg.contains("Bad Request")) {
            // The title is compared case-insensitively with the grievances and complaints strings
            // to choose the noun in the sentence.
            if (activity.title != null && activity.title.equalsIgnoreCase(activity.getString(R.string.grievances))) {
                Utilities.showToast(
                        activity.getApplicationContext(),
                        activity.getString(R.string.we_cannot_create) + " " +
                        activity.getString(R.string.grievance_camelcase) + " " + activity.getString(R.string.outside_of_our_zone));
            } else if (activity.title != null && activity.title.equalsIgnoreCase(activity.getString(R.string.complaints))) {
                Utilities.showToast(
                        activity.getApplicationContext(),
                        activity.getString(R.string.we_cannot_create) + " " +
                        activity.getString(R.string.complaint_camelcase) + " " + activity.getString(R.string.outside_of_our_zone));
            } else {
                // Any other title is inserted as is, and string concatenation turns a null title
                // into the text null.
                Utilities.showToast(
                        activity.getApplicationContext(),
                        activity.getString(R.string.we_cannot_create) + " " +
                        activity.title + " " + activity.getString(R.string.outside_of_our_zone));
            }
        } else {
            Utilities.showToast(activity.getApplicationContext(),errorMsg);
        }
    }
}
