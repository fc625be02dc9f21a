/*
 * Stand-in for MPAndroidChart's ChartAnimator (not served by Maven Central): animates the x and y
 * phases (0..1) of a chart and calls the chart's update listener on each frame. The listener is
 * public here because the app adds it to its own ObjectAnimator.
 */
package com.github.mikephil.charting.animation;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator.AnimatorUpdateListener;

public class ChartAnimator {

    public final AnimatorUpdateListener mListener;
    private float mPhaseX = 1f;
    private float mPhaseY = 1f;

    public ChartAnimator(AnimatorUpdateListener listener) {
        mListener = listener;
    }

    public void animateX(int durationMillis) {
        animate("phaseX", durationMillis);
    }

    public void animateY(int durationMillis) {
        animate("phaseY", durationMillis);
    }

    private void animate(String phase, int durationMillis) {
        ObjectAnimator animator = ObjectAnimator.ofFloat(this, phase, 0f, 1f);
        animator.setDuration(durationMillis);
        animator.addUpdateListener(mListener);
        animator.start();
    }

    public float getPhaseX() {
        return mPhaseX;
    }

    public void setPhaseX(float phase) {
        mPhaseX = phase;
    }

    public float getPhaseY() {
        return mPhaseY;
    }

    public void setPhaseY(float phase) {
        mPhaseY = phase;
    }
}
