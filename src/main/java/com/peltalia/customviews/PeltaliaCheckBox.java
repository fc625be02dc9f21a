package com.peltalia.customviews;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatCheckBox;

/**
 * CheckBox whose typeface is a font file under the assets "font/" folder, named by the layout
 * attribute (AttributeIds.secondaryAttrs).
 */
public class PeltaliaCheckBox extends AppCompatCheckBox {

    public PeltaliaCheckBox(Context context) {
        super(context);
    }

    public PeltaliaCheckBox(Context context, AttributeSet attrs) {
        super(context, attrs);
        loadFontFromAttributes(attrs);
    }

    public PeltaliaCheckBox(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        loadFontFromAttributes(attrs);
    }

    public final void loadFontFromAttributes(AttributeSet attrs) {
        PeltaliaTextView.applyFont(this, PeltaliaTextView.fontNameFromAttributes(this, attrs));
    }
}
