/*
 * An EditText whose typeface can be set by a layout attribute that names a font file under the
 * assets font folder.
 */
package com.peltalia.mycity.gurugramcomplaints.customviews;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.util.AttributeSet;

import app.attachment.AttributeIds;

/**
 * EditText with a custom font loaded from the assets
 */
public class CustomFontEditText extends androidx.appcompat.widget.AppCompatEditText {
    public CustomFontEditText(Context context) {
        super(context);
        init(null);
    }

    public CustomFontEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(attrs);
    }

    public CustomFontEditText(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(attrs);
    }

    /**
     * Without attributes, as in the one-argument constructor, the default typeface stays. Index 0
     * of secondaryAttrs holds the file name, so X.ttf loads assets/font/X.ttf. A missing or
     * unreadable file is only printed and leaves the default.
     */
    private void init(AttributeSet attrs) {
        if (attrs != null) {
            TypedArray a = getContext().obtainStyledAttributes(attrs, AttributeIds.secondaryAttrs);
            String customFont = a.getString(0);
            if (customFont != null) {
                try {
                    Typeface tf = Typeface.createFromAsset(getContext().getAssets(), "font/" + customFont);
                    setTypeface(tf);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            // Recycled whether or not a font name was found.
            a.recycle();
        }
    }
}
