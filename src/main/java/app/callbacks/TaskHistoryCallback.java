/*
 * Loads a page of a complaint's task history and puts it ahead of the comments activity's existing
 * rows. The reply is copied and reversed, and the progress row at index 0 is removed if the
 * adapter has one. The reversed page is then inserted at the front, and the views switch between
 * the list and the empty view. selectedIndex is read from the new first row, and the shimmer
 * placeholder is stopped. Error bodies and failures go to the listener's onFailure, so the
 * listener must be set beforehand; the success path also casts it to ComplaintsCommentsActivity.
 */
package app.callbacks;

import android.content.Context;
import android.view.View;

import app.attachments.EventLogAdapter;
import listeners.FailureListener;
import models.TaskComment;

import com.peltalia.grievances.activities.ComplaintsCommentsActivity;
import com.peltalia.mycity.commonresources.R;
import com.peltalia.mycity.utils.Logger;
import com.peltalia.mycity.utils.helper.ServiceHelper;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public final class TaskHistoryCallback implements Callback {
    /**
     * Set after construction; on success it must be a ComplaintsCommentsActivity, because it is
     * cast to that type.
     */
    public FailureListener listener;
    public final Context context;

    public TaskHistoryCallback(Context context) {
        this.context = context;
    }

    @Override
    public final void onFailure(Call call, Throwable th) {
        this.listener.onFailure(this.context.getString(R.string.some_thing_went_wrong));
    }

    @Override
    public final void onResponse(Call call, Response response) {
        if (response.isSuccessful()) {
            ArrayList arrayList = new ArrayList();
            // The body must be non-null: addAll throws on null, and this line is outside every try
            // block.
            arrayList.addAll((Collection) response.body());
            // Reversing flips the server's order; for example, a page [c3, c2, c1] becomes [c1,
            // c2, c3] before it is inserted.
            Collections.reverse(arrayList);
            ComplaintsCommentsActivity complaintsCommentsActivity = (ComplaintsCommentsActivity) this.listener;
            try {
                EventLogAdapter eventLogAdapter = complaintsCommentsActivity.commentsAdapter;
                // Drop the progress row at the top before older comments are inserted
                if (eventLogAdapter.hasProgress) {
                    eventLogAdapter.hasProgress = false;
                    complaintsCommentsActivity.comments.remove(0);
                    complaintsCommentsActivity.commentsAdapter.notifyItemRemoved(0);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            try {
                // Inserting at index 0 puts the whole reversed page before the existing rows; for
                // example, [c1, c2, c3] ahead of [c4, c5] gives [c1, c2, c3, c4, c5].
                complaintsCommentsActivity.comments.addAll(0, arrayList);
                ArrayList comments = complaintsCommentsActivity.comments;
                // The total size decides which view is shown, so an empty page on an empty list
                // shows noCommentsView and skips the adapter refresh.
                if (comments != null && comments.size() > 0) {
                    complaintsCommentsActivity.commentsList.setVisibility(View.VISIBLE);
                    complaintsCommentsActivity.noCommentsView.setVisibility(View.GONE);
                    complaintsCommentsActivity.commentsAdapter.notifyDataSetChanged();
                } else {
                    complaintsCommentsActivity.commentsList.setVisibility(View.GONE);
                    complaintsCommentsActivity.noCommentsView.setVisibility(View.VISIBLE);
                }
                // Jumps to the newest comment only while commentsLoading is set; the loading ends
                // here, so later layouts of the list no longer scroll it again and again.
                if (complaintsCommentsActivity.commentsLoading) {
                    complaintsCommentsActivity.commentsList.scrollToPosition(complaintsCommentsActivity.comments.size() - 1);
                    complaintsCommentsActivity.commentsLoading = false;
                }
                ArrayList loadedComments = complaintsCommentsActivity.comments;
                if (loadedComments != null && loadedComments.size() > 0) {
                    // selectedIndex comes from getIndex of the row now at position 0. That is the
                    // first item of the page just added or, for an empty page, the row that was
                    // already first.
                    complaintsCommentsActivity.selectedIndex = ((TaskComment) complaintsCommentsActivity.comments.get(0)).getIndex();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            try {
                // The shimmer is hidden and stopped on every successful response, even if the
                // steps above threw and were caught.
                complaintsCommentsActivity.shimmerLayout.setVisibility(View.GONE);
                complaintsCommentsActivity.shimmerLayout.stopShimmerAnimation();
                complaintsCommentsActivity.commentLayout.setVisibility(View.VISIBLE);
                return;
            } catch (Exception e) {
                e.printStackTrace();
                return;
            }
        } else if (response.errorBody() != null) {
            try {
                this.listener.onFailure(ServiceHelper.handleServiceError(response.errorBody().string()));
                return;
            } catch (Exception e) {
                Logger.error("GetTaskHistory", e.getMessage());
                this.listener.onFailure(this.context.getString(R.string.some_thing_went_wrong));
                return;
            }
        } else {
            // An unsuccessful response without an error body reports nothing and leaves the
            // shimmer running.
            return;
        }
    }
}
