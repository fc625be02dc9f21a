// Stand-in for rambler's SwipeLayout (not served by Maven Central): a FrameLayout row whose content
// slides sideways under the finger to show the panels beneath it. The content is the child whose
// layout_gravity names no side; a child with layout_gravity left (start) is shown by a swipe to
// the right, one with right (end) by a swipe to the left. The content stops at the panel's width
// (clamp) and, when let go past half of it, stays open there; reset() closes it again.
package ru.rambler.libs.swipe_layout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

public class SwipeLayout extends FrameLayout {

    public interface OnSwipeListener {
        void onBeginSwipe(SwipeLayout swipeLayout, boolean moveToRight);

        void onSwipeClampReached(SwipeLayout swipeLayout, boolean moveToRight);

        void onLeftStickyEdge(SwipeLayout swipeLayout, boolean moveToRight);

        void onRightStickyEdge(SwipeLayout swipeLayout, boolean moveToRight);
    }

    private final int touchSlop;
    private boolean leftSwipeEnabled = true;
    private boolean rightSwipeEnabled = true;
    private OnSwipeListener onSwipeListener;
    private float downX;
    private float downY;
    private float startOffset;
    private boolean dragging;
    private boolean clampReached;

    public SwipeLayout(Context context) {
        this(context, null);
    }

    public SwipeLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SwipeLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setLeftSwipeEnabled(boolean enabled) {
        leftSwipeEnabled = enabled;
    }

    public void setRightSwipeEnabled(boolean enabled) {
        rightSwipeEnabled = enabled;
    }

    public void setOnSwipeListener(OnSwipeListener listener) {
        onSwipeListener = listener;
    }

    /** Closes the row: the content goes back over the panels. */
    public void reset() {
        View content = content();
        if (content != null) {
            content.animate().cancel();
            content.setTranslationX(0f);
        }
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        View content = content();
        if (content != null) {
            bringChildToFront(content);
        }
    }

    private int horizontalGravity(View child) {
        int gravity = ((LayoutParams) child.getLayoutParams()).gravity;
        if (gravity == LayoutParams.UNSPECIFIED_GRAVITY) {
            return 0;
        }
        return Gravity.getAbsoluteGravity(gravity, getLayoutDirection()) & Gravity.HORIZONTAL_GRAVITY_MASK;
    }

    private View content() {
        for (int i = 0; i < getChildCount(); i++) {
            int side = horizontalGravity(getChildAt(i));
            if (side != Gravity.LEFT && side != Gravity.RIGHT) {
                return getChildAt(i);
            }
        }
        return null;
    }

    /** Width of the panel on the given side, 0 when there is none. */
    private int panelWidth(int side) {
        for (int i = 0; i < getChildCount(); i++) {
            if (horizontalGravity(getChildAt(i)) == side) {
                return getChildAt(i).getWidth();
            }
        }
        return 0;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        return track(event) || super.onInterceptTouchEvent(event);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        track(event);
        return content() != null;
    }

    /** Follows the gesture; true while the content is being dragged. */
    private boolean track(MotionEvent event) {
        View content = content();
        if (content == null) {
            return false;
        }
        float dx = event.getX() - downX;
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = event.getX();
                downY = event.getY();
                startOffset = content.getTranslationX();
                dragging = false;
                clampReached = false;
                break;
            case MotionEvent.ACTION_MOVE:
                boolean moveToRight = dx > 0;
                if (!dragging && Math.abs(dx) > touchSlop && Math.abs(dx) > Math.abs(event.getY() - downY)) {
                    boolean closing = startOffset > 0 ? !moveToRight : startOffset < 0 && moveToRight;
                    if (closing || (moveToRight ? rightSwipeEnabled : leftSwipeEnabled)) {
                        dragging = true;
                        getParent().requestDisallowInterceptTouchEvent(true);
                        if (onSwipeListener != null) {
                            onSwipeListener.onBeginSwipe(this, moveToRight);
                        }
                    }
                }
                if (dragging) {
                    float max = rightSwipeEnabled || startOffset > 0 ? panelWidth(Gravity.LEFT) : 0;
                    float min = leftSwipeEnabled || startOffset < 0 ? -panelWidth(Gravity.RIGHT) : 0;
                    float offset = Math.max(min, Math.min(max, startOffset + dx));
                    content.setTranslationX(offset);
                    boolean atClamp = offset != 0 && (offset == max || offset == min);
                    if (atClamp && !clampReached && onSwipeListener != null) {
                        onSwipeListener.onSwipeClampReached(this, moveToRight);
                    }
                    clampReached = atClamp;
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (dragging) {
                    settle(content, dx > 0);
                }
                dragging = false;
                break;
            default:
                break;
        }
        return dragging;
    }

    /** Let go: past half of a panel the row stays open on it, else it closes. */
    private void settle(View content, boolean moveToRight) {
        float offset = content.getTranslationX();
        int left = panelWidth(Gravity.LEFT);
        int right = panelWidth(Gravity.RIGHT);
        if (offset > 0 && offset >= left / 2f) {
            content.animate().translationX(left).start();
            if (onSwipeListener != null) {
                onSwipeListener.onLeftStickyEdge(this, moveToRight);
            }
        } else if (offset < 0 && -offset >= right / 2f) {
            content.animate().translationX(-right).start();
            if (onSwipeListener != null) {
                onSwipeListener.onRightStickyEdge(this, moveToRight);
            }
        } else {
            content.animate().translationX(0f).start();
        }
    }
}
