package handlers;

import android.view.ViewTreeObserver;

import com.peltalia.grievances.activities.ComplaintsCommentsActivity;

/**
 * While the comments screen follows its newest comment (commentsLoading), a new layout of the
 * list (a loaded page, the keyboard opening) keeps that comment in view.
 */
public final class CommentsLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {

    public final ComplaintsCommentsActivity activity;
    public final int kind;

    public CommentsLayoutListener(ComplaintsCommentsActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public void onGlobalLayout() {
        if (activity.commentsLoading) {
            ComplaintsCommentsActivity.scrollRecyclerViewToBottom(activity.commentsList);
        }
    }
}
