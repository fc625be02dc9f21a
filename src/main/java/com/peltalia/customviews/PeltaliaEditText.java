/*
 * An AppCompatEditText that loads a font from the app's font asset folder, named in its XML
 * attributes. When inflated from XML it also turns off long-click and the selection action menu.
 * setFontStyle changes the font later by the same asset lookup.
 */
package com.peltalia.customviews;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatEditText;

import app.attachment.AttributeIds;
import app.attachment.EmptyActionModeCallback;

public class PeltaliaEditText extends AppCompatEditText{

    public PeltaliaEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        loadFontFromAttributes(attrs);
    }

    public PeltaliaEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        loadFontFromAttributes(attrs);
    }

    public final void loadFontFromAttributes(AttributeSet attrs) {
        if(attrs != null){
            // Index 0 of AttributeIds.secondaryAttrs holds the font file name; getString returns
            // null when the attribute is absent, and then no font is loaded.
            TypedArray a = getContext().obtainStyledAttributes(attrs, AttributeIds.secondaryAttrs);
            String fontName = a.getString(0);
            if (fontName != null) {
                try {
                    // A name such as "x.ttf" resolves to asset "font/x.ttf". A missing or bad file
                    // throws; the stack trace is printed and the default typeface stays.
                    Typeface myTypeface = Typeface.createFromAsset(getContext().getAssets(), "font/" + fontName);
                    setTypeface(myTypeface);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            // Runs whenever attrs is non-null, even without a font name. Views built with null
            // attrs keep long-click and the default selection menu.
            setLongClickable(false);
            setCustomSelectionActionModeCallback(new EmptyActionModeCallback());
            a.recycle();
        }

    }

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
}
