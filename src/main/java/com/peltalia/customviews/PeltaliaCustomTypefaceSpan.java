/*
 * A TypefaceSpan built with a null family, so it names no font family of its own. Its draw and
 * measure hooks both pass the paint straight to applyTypefaceStyle, which reads the style of the
 * paint's typeface when one is set.
 */
package com.peltalia.customviews;

import android.graphics.Typeface;
import android.text.TextPaint;
import android.text.style.TypefaceSpan;

public class PeltaliaCustomTypefaceSpan extends TypefaceSpan{

    protected PeltaliaCustomTypefaceSpan() {
        super((String) null);
    }

    // Typeface handling is not implemented; every use of this span fails with a NullPointerException.
    public static void applyTypefaceStyle(TextPaint paint) {
        Typeface typeface = paint.getTypeface();
        if (typeface != null) {
            typeface.getStyle();
        }
        throw null;
    }

    @Override
    public final void updateDrawState(TextPaint textPaint) {
        applyTypefaceStyle(textPaint);
        throw null;
    }

    @Override
    public final void updateMeasureState(TextPaint textPaint) {
        applyTypefaceStyle(textPaint);
        throw null;
    }
}
