/*
 * An AppCompatRadioButton that loads a font from the app's font asset folder, named by the first
 * entry of AttributeIds.secondaryAttrs in its XML attributes. setFontStyle lets code swap the font
 * later. Unlike the edit text, it leaves long-click and selection behaviour alone.
 */
package com.peltalia.customviews;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatRadioButton;

import com.peltalia.mycity.commonresources.activities.BaseActivity;

import app.attachment.AttributeIds;

public class PeltaliaRadioButton extends AppCompatRadioButton {

    public PeltaliaRadioButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        loadFontFromAttributes(attrs);
    }

    public PeltaliaRadioButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        loadFontFromAttributes(attrs);
    }

    /**
     * Built in code from a BaseActivity with no attributes, so no font is loaded until
     * setFontStyle is called.
     */
    public PeltaliaRadioButton(BaseActivity activity) {
        super(activity);
    }

    public final void loadFontFromAttributes(AttributeSet attrs) {
        if(attrs != null){
            TypedArray a = getContext().obtainStyledAttributes(attrs, AttributeIds.secondaryAttrs);
            String fontName = a.getString(0);
            if (fontName != null) {
                try {
                    // The asset path is "font/" plus the name; a missing file throws, the stack
                    // trace is printed, and the default typeface is kept.
                    Typeface myTypeface = Typeface.createFromAsset(getContext().getAssets(), "font/" + fontName);
                    setTypeface(myTypeface);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            a.recycle();
        }

    }

    /**
     * A null name leaves the current typeface unchanged.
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
}
