/*
 * Processes the server's reply after a comment is posted on a complaint. On success the returned
 * TaskComment is appended to the activity's comment list, the input is cleared, the loader is
 * stopped and hidden, the adapter is refreshed and the list is scrolled to its end. Errors reach
 * the listener's onFailure, carrying either the server's message or a generic one. The listener
 * must be a ComplaintsCommentsActivity, because the success path casts it.
 */
package app.callbacks;

import android.content.Context;
import android.view.View;

import listeners.FailureListener;
import models.TaskComment;

import com.peltalia.grievances.activities.ComplaintsCommentsActivity;
import com.peltalia.mycity.commonresources.R;
import com.peltalia.mycity.utils.Logger;
import com.peltalia.mycity.utils.helper.ServiceHelper;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public final class SendMessageCallback implements Callback {
    public FailureListener listener;
    public final Context context;

    public SendMessageCallback(Context context) {
        this.context = context;
    }

    @Override
    public final void onFailure(Call call, Throwable th) {
        this.listener.onFailure(this.context.getString(R.string.some_thing_went_wrong));
    }

    @Override
    public final void onResponse(Call call, Response response) {
        if (response.isSuccessful()) {
            FailureListener sendMessageListener = this.listener;
            // A null body would still be appended as a row, since ArrayList accepts null elements.
            TaskComment comment = (TaskComment) response.body();
            ComplaintsCommentsActivity complaintsCommentsActivity = (ComplaintsCommentsActivity) sendMessageListener;
            complaintsCommentsActivity.commentEdit.getText().clear();
            complaintsCommentsActivity.loaderView.stopAnimation();
            try {
                complaintsCommentsActivity.commentLayout.setVisibility(View.GONE);
            } catch (Exception e) {
                e.printStackTrace();
            }
            complaintsCommentsActivity.loaderView.setVisibility(View.GONE);
            // commentLayout always ends up visible after a successful send.
            complaintsCommentsActivity.commentLayout.setVisibility(View.VISIBLE);
            ArrayList comments = complaintsCommentsActivity.comments;
            // Inserting at size() puts the new comment in the last row, the same row the scroll
            // below moves to.
            comments.add(comments.size(), comment);
            complaintsCommentsActivity.commentsAdapter.notifyDataSetChanged();
            ComplaintsCommentsActivity.scrollRecyclerViewToBottom(complaintsCommentsActivity.commentsList);
        } else if (response.errorBody() != null) {
            try {
                this.listener.onFailure(ServiceHelper.handleServiceError(response.errorBody().string()));
            } catch (Exception e2) {
                Logger.error("SendMessageInTaskHistory", e2.getMessage());
                this.listener.onFailure(this.context.getString(R.string.some_thing_went_wrong));
            }
        }
    }
}
