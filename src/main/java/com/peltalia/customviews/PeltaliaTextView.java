package com.peltalia.customviews;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;

import app.attachment.AttributeIds;

/**
 * TextView whose typeface is a font file under the assets "font/" folder, named by the layout
 * attribute (AttributeIds.secondaryAttrs) or by setFontStyle.
 */
public class PeltaliaTextView extends AppCompatTextView {

    public PeltaliaTextView(Context context) {
        super(context);
    }

    public PeltaliaTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        loadFontFromAttributes(attrs);
    }

    public PeltaliaTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        loadFontFromAttributes(attrs);
    }

    public final void loadFontFromAttributes(AttributeSet attrs) {
        setFontStyle(fontNameFromAttributes(this, attrs));
    }

    public void setFontStyle(String fontStyle) {
        applyFont(this, fontStyle);
    }

    /**
     * The font file named by the layout attribute (AttributeIds.secondaryAttrs), or null.
     */
    static String fontNameFromAttributes(TextView view, AttributeSet attrs) {
        if (attrs == null) {
            return null;
        }
        TypedArray a = view.getContext().obtainStyledAttributes(attrs, AttributeIds.secondaryAttrs);
        String fontName = a.getString(0);
        a.recycle();
        return fontName;
    }

    /**
     * Sets the typeface of view from assets "font/" + fontStyle. A null name leaves the current
     * typeface unchanged; a missing file is only logged.
     */
    static void applyFont(TextView view, String fontStyle) {
        if (fontStyle != null) {
            try {
                view.setTypeface(Typeface.createFromAsset(view.getContext().getAssets(), "font/" + fontStyle));
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
    }
}
