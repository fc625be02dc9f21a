/*
 * A View whose height equals the top system window inset. onApplyWindowInsets records that inset
 * and onMeasure uses it as the height, so the height stays 0 below Lollipop or until insets have
 * been applied.
 */
package com.peltalia.customviews;

import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;
import android.view.WindowInsets;

public class PeltaliaStatusBarView extends View {
    public int statusBarHeight;

    public PeltaliaStatusBarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // Asks for layout behind the status bar, so the top inset is reported to this view.
            setSystemUiVisibility(SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
        }
    }

    @Override
    public final WindowInsets onApplyWindowInsets(WindowInsets insets) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            statusBarHeight = insets.getSystemWindowInsetTop();
            insets = insets.consumeSystemWindowInsets();
        }
        return insets;
    }

    @Override
    public final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int desiredHeight = statusBarHeight;
        int actualWidth = MeasureSpec.getSize(widthMeasureSpec);
        // Width is the spec's size whatever its mode; with an UNSPECIFIED spec that size may be 0.
        setMeasuredDimension(actualWidth, desiredHeight);
    }

}
