package com.peltalia.customviews;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatButton;

/**
 * Button whose typeface is a font file under the assets "font/" folder, named by the layout
 * attribute (AttributeIds.secondaryAttrs) or by setFontStyle.
 */
public class PeltaliaButton extends AppCompatButton {

    public PeltaliaButton(Context context) {
        super(context);
    }

    public PeltaliaButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        loadFontFromAttributes(attrs);
    }

    public PeltaliaButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        loadFontFromAttributes(attrs);
    }

    public final void loadFontFromAttributes(AttributeSet attrs) {
        PeltaliaTextView.applyFont(this, PeltaliaTextView.fontNameFromAttributes(this, attrs));
    }

    public void setFontStyle(String fontStyle) {
        PeltaliaTextView.applyFont(this, fontStyle);
    }
}
