/*
 * An AppCompatImageView with no added behaviour; it offers only the two attribute constructors, so
 * it can't be built from a Context alone.
 */
package com.peltalia.customviews;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

public class PeltaliaImageView extends AppCompatImageView{


    public PeltaliaImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PeltaliaImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
