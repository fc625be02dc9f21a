/*
 * Retrofit callback for creating a grievance or complaint from the event screen. On success it
 * shows a "created successfully" toast worded by the activity's grievanceType, sets RESULT_OK and
 * finishes the screen. On failure it shows an outside-the-zone toast when the message contains
 * "Bad Request", and otherwise shows the message itself.
 */
package app.grievances.handlers;

import android.app.Activity;

import androidx.annotation.NonNull;

import com.peltalia.grievances.activities.CFOGPushEventActivity;
import com.peltalia.mycity.commonresources.R;
import com.peltalia.mycity.utils.ProgressDialogUtils;
import com.peltalia.mycity.utils.Utilities;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public final class PushEventCreateCallback implements Callback {
    public final CFOGPushEventActivity activity;

    public PushEventCreateCallback(CFOGPushEventActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(@NonNull Call call, @NonNull Response response) {
        // The dialog is closed before branching, so success closes it too. onFailure dismisses it
        // again, which covers direct network failures.
        ProgressDialogUtils.dismissDialog();
        // A response that is not successful closes the dialog and is reported like a failure; the
        // screen stays open.
        if (response.isSuccessful()) {
            // grievanceType is compared case-insensitively with the grievances and complaints
            // strings to pick the singular word. Any other type is inserted as is, and a null type
            // reaches the last branch and appears as "null".
            if (activity.grievanceType != null && activity.grievanceType.equalsIgnoreCase(activity.getString(R.string.grievances))) {
                Utilities.showToast(activity.getApplicationContext(), activity.getString(R.string.created_camelcase)+" "+activity.getString(R.string.grievance_camelcase)+" "+activity.getString(R.string.successfully_camelcase));
            } else if(activity.grievanceType !=null && activity.grievanceType.equalsIgnoreCase(activity.getString(R.string.complaints))){
                Utilities.showToast(activity.getApplicationContext(), activity.getString(R.string.created_camelcase)+" "+activity.getString(R.string.complaint_camelcase)+" "+activity.getString(R.string.successfully_camelcase));
            }else{
                Utilities.showToast(activity.getApplicationContext(), activity.getString(R.string.created_camelcase)+" "+activity.grievanceType+" "+activity.getString(R.string.successfully_camelcase));
            }

            // RESULT_OK tells the screen that started this one that an item was created.
            activity.setResult(Activity.RESULT_OK);
            activity.finish();
        } else {
            // response.message() is the HTTP status text, so a 400 reply that carries "Bad
            // Request" as its reason takes the outside-the-zone path.
            onFailure(call, new Throwable(response.message()));
        }
    }

    @Override
    public void onFailure(@NonNull Call call, @NonNull Throwable t) {
        ProgressDialogUtils.dismissDialog();
        String errorMessage=t.getMessage();
        // An error message that contains "Bad Request" means the location is outside the zone; a
        // null message does not match.
        boolean yourIdentifier = errorMessage != null && errorMessage.contains("Bad Request");
        if (yourIdentifier) {
            if (activity.grievanceType !=null &&  activity.grievanceType.equalsIgnoreCase(activity.getString(R.string.grievances))) {
                Utilities.showToast(activity.getApplicationContext(), activity.getString(R.string.we_cannot_create) + " "+activity.getString(R.string.grievance_camelcase)+" "+activity.getString(R.string.outside_of_our_zone));
            } else if(activity.grievanceType !=null &&  activity.grievanceType.equalsIgnoreCase(activity.getString(R.string.complaints))){
                Utilities.showToast(activity.getApplicationContext(), activity.getString(R.string.we_cannot_create) + " "+activity.getString(R.string.complaint_camelcase)+" "+activity.getString(R.string.outside_of_our_zone));
            }else{
                Utilities.showToast(activity.getApplicationContext(), activity.getString(R.string.we_cannot_create) + " "+activity.grievanceType+" "+activity.getString(R.string.outside_of_our_zone));
            }
        } else {
            // Any other message, including a null one, is passed straight to the toast.
            Utilities.showToast(activity.getApplicationContext(), errorMessage);
        }
    }
}
