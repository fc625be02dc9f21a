/*
 * Tracks the row being swiped in the adapter's openSwipeLayout so that starting a swipe on another
 * row closes the previous one; the other swipe events are ignored.
 */
package app.attachments;

import ru.rambler.libs.swipe_layout.SwipeLayout;

public final class SingleSwipeOpenListener implements SwipeLayout.OnSwipeListener {
    public final ComplaintsAdapter adapter;

    public SingleSwipeOpenListener(ComplaintsAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onBeginSwipe(SwipeLayout swipeLayout, boolean moveToRight) {
        if (adapter.openSwipeLayout == null) {
            adapter.openSwipeLayout = swipeLayout;
        }
        // Example: row A is open and a swipe begins on B, so A is reset and B becomes tracked;
        // swiping A again changes nothing.
        if (adapter.openSwipeLayout != swipeLayout) {
            adapter.openSwipeLayout.reset();
            adapter.openSwipeLayout = swipeLayout;
        }
    }

    @Override
    public void onSwipeClampReached(SwipeLayout swipeLayout, boolean moveToRight) {
    }

    @Override
    public void onLeftStickyEdge(SwipeLayout swipeLayout, boolean moveToRight) {
    }

    @Override
    public void onRightStickyEdge(SwipeLayout swipeLayout, boolean moveToRight) {
    }
}
