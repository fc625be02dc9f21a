package com.peltalia.customviews;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.animation.LinearInterpolator;
import android.widget.Scroller;

import androidx.appcompat.widget.AppCompatTextView;

import app.attachment.AttributeIds;

public class PeltaliaScrollTextView extends AppCompatTextView {

    public Scroller scroller;

    public int rndDuration = 15000;  //Default duration is 15000, can be changed with setRndDuration()

    public int scrollStartX = 0;

    public boolean ready = true;

    public PeltaliaScrollTextView(Context context, AttributeSet attrs) {
        // The delegated constructor already does this setup, so the calls below repeat it.
        this(context, attrs, android.R.attr.textViewStyle);
        loadFontFromAttributes(attrs);
        setSingleLine();
        setEllipsize(null);
        // Hidden until startScroll runs, so the text is not seen before it starts moving.
        setVisibility(INVISIBLE);
    }

    public PeltaliaScrollTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        loadFontFromAttributes(attrs);
        setSingleLine();
        setEllipsize(null);
        setVisibility(INVISIBLE);
    }

    public final void loadFontFromAttributes(AttributeSet attrs) {
        if(attrs != null){
            TypedArray a = getContext().obtainStyledAttributes(attrs, AttributeIds.secondaryAttrs);
            String fontName = a.getString(0);
            if (fontName != null) {
                try {
                    Typeface myTypeface = Typeface.createFromAsset(getContext().getAssets(), "font/" + fontName);
                    setTypeface(myTypeface);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            a.recycle();
        }

    }

    public final void startScroll() {
        // begin from the very right side
        scrollStartX = -1 * getWidth();

        // we need to know, when scrolling has stopped to repeat it (high tech)
        ready = true;

        // make sure we actually scroll
        setHorizontallyScrolling(true);
        // create a scroller with a linear interpolator
        scroller = new Scroller(getContext(), new LinearInterpolator());
        setScroller(scroller);

        // need the width of the text later
        Paint textPaint = getPaint();
        Rect bounds = new Rect();
        String text = getText().toString();
        // Bounds depend on the current paint, so call after the typeface and size are final.
        textPaint.getTextBounds(text, 0, text.length(), bounds);
        int mTextWidth = bounds.width();

        // calculate width and duration of the scroll
        int scrollFinishX = mTextWidth + getWidth();
        // With scrollStartX = -width this equals textWidth + width, so the text enters from the
        // right edge and leaves fully past the left.
        int dx = scrollFinishX - (scrollStartX + getWidth());
        // With scrollStartX = -width the ratio is 1 and the duration is rndDuration; e.g. width
        // 400 and text 600 give dx 1000 over 15000 ms. Before layout width is 0, so dx is just the
        // text width.
        int duration = new Double(rndDuration * (scrollFinishX - getWidth() + (-1 * scrollStartX)) * 1.0 / scrollFinishX).intValue();

        setVisibility(VISIBLE);
        scroller.startScroll(scrollStartX, 0, dx, 0, duration);

        // tell the view to redraw
        invalidate();
        // reset the ready-marker
        ready = false;
    }

    @Override
    public final void computeScroll() {
        super.computeScroll();

        /*
         * when scrolling has finished, make it start again
         */
        if (scroller != null) {
            // ready is false only after a scroll has been started, so a finished scroll restarts
            // itself, looping continuously.
            if (scroller.isFinished() && !ready) {
                startScroll();
            }
        }
    }

    public int getRndDuration() {
        return rndDuration;
    }

    /**
     * A null name leaves the current typeface unchanged; a missing asset is only logged.
     */
    public void setFontStyle(String fontStyle){
        if(fontStyle != null){
            try{
                Typeface mTypeface = Typeface.createFromAsset(getContext().getAssets(), "font/"+fontStyle);
                setTypeface(mTypeface);
            }catch (Exception ex){
                ex.printStackTrace();
            }
        }

    }

    /**
     * Choose the duration for fixed speed. Choose big numbers for slower scrolling.
     */
    public void setRndDuration(int rndDuration) {
        // Used from the next startScroll; a running scroll keeps its duration.
        this.rndDuration = rndDuration;
    }

}
