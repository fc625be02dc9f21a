/*
 * Starts loading the citizen's feedback list when a complaint row's feedback control is tapped: it
 * resets open swipe rows and records the row as the adapter's open position. If the device is
 * online, it then shows a progress dialog and enqueues an asynchronous getFeedbackList call whose
 * results reach the adapter through FeedbackListCallback.
 */
package app.attachments;

import android.content.Context;
import android.view.View;

import network.ComplaintsApiClient;
import app.callbacks.FeedbackListCallback;
import app.incident.Incident;

import com.gmda.citizen.R;
import com.peltalia.mycity.utils.ProgressDialogUtils;
import com.peltalia.mycity.utils.Utilities;

public final class FeedbackListClickListener implements View.OnClickListener {
    public final ComplaintsAdapter adapter;
    public final ComplaintViewHolder viewHolder;
    public final int position;

    public FeedbackListClickListener(
        ComplaintsAdapter adapter,
        ComplaintViewHolder viewHolder,
        int position,
        Incident complaint
    ) {
        this.adapter = adapter;
        this.viewHolder = viewHolder;
        this.position = position;
    }

    @Override
    public final void onClick(View view) {
        viewHolder.issuesLayout.setEnabled(false);
        viewHolder.feedbackLayout.setEnabled(false);
        if (viewHolder.swipeLayout != null) {
            viewHolder.swipeLayout.reset();
        }
        if (adapter.openSwipeLayout != null) {
            adapter.openSwipeLayout.reset();
        }
        // The position is stored before the online check, so it is recorded even when no request
        // is sent.
        adapter.openPosition = position;
        viewHolder.issuesLayout.setEnabled(true);
        viewHolder.feedbackLayout.setEnabled(true);
        Context context = adapter.context;
        if (!Utilities.isOnline(context)) {
            return;
        }
        ProgressDialogUtils.showDialog(
            context,
            context.getResources().getColor(R.color.white),
            context.getResources().getColor(R.color.colorPrimaryDark)
        );
        // The where filter is a JSON string selecting entries by the stored user id, for example
        // {"where":{"citizenId":"42"}} for id 42.
        String where = "{\"where\":{\"citizenId\":\"" + adapter.preferences.getUDuserID(context) + "\"}}";
        FeedbackListCallback callback = new FeedbackListCallback(context);
        // Setting listener to the adapter routes the callback's results back to it.
        callback.listener = adapter;
        Context callbackContext = callback.context;
        ComplaintsApiClient.getApiService(callbackContext)
            .getFeedbackList("Bearer " + callback.preferences.getToken(callbackContext), where)
            .enqueue(callback);
    }
}
