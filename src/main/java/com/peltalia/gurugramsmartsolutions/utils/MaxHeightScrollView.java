/*
 * Caps a ScrollView's measured height at a pixel size read from XML, so the view wraps short
 * content and scrolls once its content passes the cap.
 */
package com.peltalia.gurugramsmartsolutions.utils;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ScrollView;

import styleable.StyleableAttrs;

public class MaxHeightScrollView extends ScrollView {
    /**
     * Stays 0 when built in edit mode or without attributes; a later change takes effect on the
     * next measure pass.
     */
    public int maxHeight;

    public MaxHeightScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
        if (!isInEditMode() && attrs != null) {
            TypedArray styledAttrs = context.obtainStyledAttributes(attrs, StyleableAttrs.MaxHeightScrollView);
            // Index 0 is the first entry of the styleable array; 200 is a pixel default used when
            // the attribute is absent.
            maxHeight =
                    styledAttrs.getDimensionPixelSize(0, 200);
            styledAttrs.recycle();
        }
    }

    public MaxHeightScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        if (!isInEditMode() && attrs != null) {
            TypedArray styledAttrs =
                    context.obtainStyledAttributes(attrs, StyleableAttrs.MaxHeightScrollView);
            maxHeight =
                    styledAttrs.getDimensionPixelSize(0, 200);
            styledAttrs.recycle();
        }
    }

    /**
     * AT_MOST lets the content be shorter than maxHeight. It keeps the parent's size limit but not
     * its mode, so a match_parent height is capped too.
     */
    @Override
    public final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Height is capped at maxHeight
        int heightLimit = View.MeasureSpec.getMode(heightMeasureSpec) == View.MeasureSpec.UNSPECIFIED
                ? maxHeight : Math.min(maxHeight, View.MeasureSpec.getSize(heightMeasureSpec));
        // Example: a parent giving EXACTLY 1000px with maxHeight 600 yields AT_MOST 600, so 400px
        // of content measures 400 and 900px measures 600.
        super.onMeasure(widthMeasureSpec, View.MeasureSpec.makeMeasureSpec(heightLimit, View.MeasureSpec.AT_MOST));
    }
}
