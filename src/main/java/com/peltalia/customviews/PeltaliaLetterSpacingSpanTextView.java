/*
 * A PeltaliaTextView that imitates letter spacing. It keeps the caller's text, puts a no-break
 * space between each pair of characters, and narrows those spaces with a ScaleXSpan sized from
 * spacing. setText and setSpacing both rebuild the displayed text, while getText returns the
 * stored, unpadded text.
 */
package com.peltalia.customviews;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ScaleXSpan;
import android.util.AttributeSet;

public class PeltaliaLetterSpacingSpanTextView extends PeltaliaTextView {

    public float spacing = 0;

    public CharSequence text;

    public PeltaliaLetterSpacingSpanTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PeltaliaLetterSpacingSpanTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public CharSequence getText() { return text; }

    public float getSpacing() {
        return spacing;
    }

    @Override
    public final void setText(CharSequence text, BufferType type) {
        // The base constructor may call this before the field initializers run; the text field has
        // no initializer, so the stored text is kept.
        this.text = text;
        applyLetterSpacing();
    }

    public void setSpacing(float spacing) {
        this.spacing = spacing;
        applyLetterSpacing();
    }

    public final void applyLetterSpacing() {

        if (text == null) {
            return;
        }
        StringBuilder builder = new StringBuilder();
        for(int i = 0; i < text.length(); i++) {
            builder.append(text.charAt(i));
            if(i+1 < text.length()) {
                builder.append("\u00A0");
            }
        }
        SpannableString finalText = new SpannableString(builder.toString());
        if(builder.toString().length() > 1) {
            for(int i = 1; i < builder.toString().length(); i+=2) {
                finalText.setSpan(new ScaleXSpan((spacing+1)/10), i, i+1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }
        // Calls the superclass setText directly, so this class's override is not re-entered and
        // the stored text stays unpadded.
        super.setText(finalText, BufferType.SPANNABLE);
    }

}
