package com.peltalia.customviews;

import android.content.Context;
import android.graphics.RectF;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

import app.attachment.CircleOutlineProvider;

/**
 * ImageView clipped to the largest circle centred in its padded bounds (circleBounds), through
 * CircleOutlineProvider.
 */
public class PeltaliaCircleImageView extends AppCompatImageView {

    public final RectF circleBounds = new RectF();

    public PeltaliaCircleImageView(Context context) {
        super(context);
        init();
    }

    public PeltaliaCircleImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public PeltaliaCircleImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        setOutlineProvider(new CircleOutlineProvider(this));
        setClipToOutline(true);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        float width = w - getPaddingLeft() - getPaddingRight();
        float height = h - getPaddingTop() - getPaddingBottom();
        float side = Math.min(width, height);
        float left = getPaddingLeft() + (width - side) / 2f;
        float top = getPaddingTop() + (height - side) / 2f;
        circleBounds.set(left, top, left + side, top + side);
        invalidateOutline();
    }
}
