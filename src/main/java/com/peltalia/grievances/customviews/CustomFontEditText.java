/*
 * An EditText whose typeface comes from a font file in the app's assets, named by an XML
 * attribute; both constructors read that attribute right after the superclass has applied its own
 * styling.
 */
package com.peltalia.grievances.customviews;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatEditText;

import app.attachment.AttributeIds;

public class CustomFontEditText extends AppCompatEditText {
    public CustomFontEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        applyFontAttribute(attrs);
    }

    public CustomFontEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        applyFontAttribute(attrs);
    }

    /**
     * A null attribute set or a missing value leaves the inherited typeface. The value is joined
     * to "font/", so "x.ttf" loads assets/font/x.ttf.
     */
    public final void applyFontAttribute(AttributeSet attrs) {
        if (attrs != null) {
            // Index 0 read below is the first attribute in AttributeIds.secondaryAttrs.
            TypedArray a = getContext().obtainStyledAttributes(attrs, AttributeIds.secondaryAttrs);
            String fontName = a.getString(0);
            if (fontName != null) {
                try {
                    // Any failure to open or parse the asset is printed and swallowed, and the
                    // current typeface stays.
                    Typeface myTypeface = Typeface.createFromAsset(getContext().getAssets(), "font/" + fontName);
                    setTypeface(myTypeface);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            // Recycled on every path, including after a caught failure.
            a.recycle();
        }
    }
}
