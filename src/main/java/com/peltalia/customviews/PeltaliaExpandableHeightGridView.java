/*
 * A GridView that, while expanded is set, measures itself to the full height of all its rows
 * instead of the height its parent offers. This lets it sit inside a scrolling parent without
 * scrolling itself. onMeasure checks the flag on every pass.
 */
package com.peltalia.customviews;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.GridView;

public class PeltaliaExpandableHeightGridView extends GridView
{

    public boolean expanded = false;

    public PeltaliaExpandableHeightGridView(Context context)
    {
        super(context);
    }

    public PeltaliaExpandableHeightGridView(Context context, AttributeSet attrs)
    {
        super(context, attrs);
    }

    public PeltaliaExpandableHeightGridView(Context context, AttributeSet attrs, int defStyle)
    {
        super(context, attrs, defStyle);
    }

    @Override
    public final void onMeasure(int widthMeasureSpec, int heightMeasureSpec)
    {
        if (expanded)
        {
            // Calculate entire height by providing a very large height hint.
            // View.MEASURED_SIZE_MASK represents the largest height possible.
            int expandSpec = MeasureSpec.makeMeasureSpec(MEASURED_SIZE_MASK,
                    MeasureSpec.AT_MOST);
            super.onMeasure(widthMeasureSpec, expandSpec);

            ViewGroup.LayoutParams params = getLayoutParams();
            // Writing the measured height into the layout params keeps the full height for later
            // layout passes. This needs layout params to exist, so the view must already be
            // attached to a parent.
            params.height = getMeasuredHeight();
        }
        else
        {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }
    }

    public void setExpanded(boolean expanded)
    {
        // Only stores the flag; the new mode takes effect at the next measure pass.
        this.expanded = expanded;
    }
}
