package handlers;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.peltalia.grievances.activities.ComplaintsCommentsActivity;

/**
 * The comments screen follows its newest comment only while the user keeps the list at its end:
 * scrolling up to read older ones stops it, scrolling back down starts it again.
 */
public final class CommentsScrollListener extends RecyclerView.OnScrollListener {

    public final ComplaintsCommentsActivity activity;
    public final LinearLayoutManager layoutManager;

    public CommentsScrollListener(ComplaintsCommentsActivity activity, LinearLayoutManager layoutManager) {
        this.activity = activity;
        this.layoutManager = layoutManager;
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        if (dy != 0) {
            activity.commentsLoading = layoutManager.findLastVisibleItemPosition() >= layoutManager.getItemCount() - 1;
        }
    }
}
