/*
 * A FrameLayout that inflates the otp_keypad layout into itself and keeps references to its ten
 * digit buttons and its clear and submit image buttons. Both constructors call initViews, so every
 * button field is set before any other method runs. The setters restyle the digit buttons or swap
 * the images on the two image buttons. enableSubmit wires the submit button to a
 * KeyPadClickListener built with this view.
 */
package com.peltalia.customviews;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;

import com.gmda.citizen.R;

import app.attachment.KeyPadClickListener;
import app.attachment.KeyPadListener;

public class PeltaliaKeyPadView extends FrameLayout {

    //Key Pad click listener
    public KeyPadListener listener;
    //Button variables
    public PeltaliaButton buttonOne;
    public PeltaliaButton buttonTwo;
    public PeltaliaButton buttonThree;
    public PeltaliaButton buttonFour;
    public PeltaliaButton buttonFive;
    public PeltaliaButton buttonSix;
    public PeltaliaButton buttonSeven;
    public PeltaliaButton buttonEight;
    public PeltaliaButton buttonNine;
    public PeltaliaButton buttonZero;

    //Image Button Variables
    public ImageButton clearButton;
    public ImageButton submitButton;

    public PeltaliaKeyPadView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    public PeltaliaKeyPadView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews();
    }

    public final void initViews(){
        // Inflated with a null parent, so layout params from the layout's root tag are not
        // applied; addView below gives it this FrameLayout's default params instead.
        View root = inflate(getContext(), R.layout.otp_keypad, null);

        // Each cast throws ClassCastException if the view with that id is not a PeltaliaButton,
        // and an id missing from the layout leaves the field null.
        buttonOne = (PeltaliaButton) root.findViewById(R.id.btn_one);
        buttonTwo = (PeltaliaButton) root.findViewById(R.id.btn_two);
        buttonThree = (PeltaliaButton) root.findViewById(R.id.btn_three);
        buttonFour = (PeltaliaButton) root.findViewById(R.id.btn_four);
        buttonFive = (PeltaliaButton) root.findViewById(R.id.btn_five);
        buttonSix = (PeltaliaButton) root.findViewById(R.id.btn_six);
        buttonSeven = (PeltaliaButton) root.findViewById(R.id.btn_seven);
        buttonEight = (PeltaliaButton) root.findViewById(R.id.btn_eight);
        buttonNine = (PeltaliaButton) root.findViewById(R.id.btn_nine);
        buttonZero = (PeltaliaButton) root.findViewById(R.id.btn_zero);

        clearButton = (ImageButton) root.findViewById(R.id.img_btn_clear);
        submitButton = (ImageButton) root.findViewById(R.id.img_btn_submit);

        // The buttons are looked up on the detached root first; attaching it last makes the whole
        // keypad this view's single child.
        addView(root);
    }

    public final void enableSubmit() {
        submitButton.setEnabled(true);
        submitButton.setClickable(true);
        // Each call replaces any earlier click listener on the submit button with a new one.
        submitButton.setOnClickListener(new KeyPadClickListener(this, 4));
    }

    public void setClearImageButton(int resourceId){
        clearButton.setImageResource(resourceId);
    }

    public void setFinishImageButton(int resourceId){
        submitButton.setImageResource(resourceId);
    }

    /**
     * Changes only the ten digit buttons; the clear and submit image buttons are left as they are.
     */
    public void setTextColor(int color){
        buttonZero.setTextColor(color);
        buttonOne.setTextColor(color);
        buttonTwo.setTextColor(color);
        buttonThree.setTextColor(color);
        buttonFour.setTextColor(color);
        buttonFive.setTextColor(color);
        buttonSix.setTextColor(color);
        buttonSeven.setTextColor(color);
        buttonEight.setTextColor(color);
        buttonNine.setTextColor(color);
    }

    /**
     * Each digit button applies the same font name through its own setFontStyle; the image buttons
     * are skipped.
     */
    public void setTextFontStyle(String fontStyle){
        buttonZero.setFontStyle(fontStyle);
        buttonOne.setFontStyle(fontStyle);
        buttonTwo.setFontStyle(fontStyle);
        buttonThree.setFontStyle(fontStyle);
        buttonFour.setFontStyle(fontStyle);
        buttonFive.setFontStyle(fontStyle);
        buttonSix.setFontStyle(fontStyle);
        buttonSeven.setFontStyle(fontStyle);
        buttonEight.setFontStyle(fontStyle);
        buttonNine.setFontStyle(fontStyle);
    }


}
