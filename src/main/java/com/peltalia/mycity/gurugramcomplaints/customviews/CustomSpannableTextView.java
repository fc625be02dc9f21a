/*
 * A TextView that treats its layout text as HTML. At construction it applies an optional asset
 * font, parses the text into spans, removes the underline from links and makes them tappable. Text
 * set later through setText is shown as given unless parse is called again.
 */
package com.peltalia.mycity.gurugramcomplaints.customviews;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.os.Build;
import android.text.Html;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.URLSpan;
import android.text.style.UnderlineSpan;
import android.util.AttributeSet;

import androidx.annotation.NonNull;

import com.peltalia.mycity.utils.Logger;

import app.attachment.AttributeIds;

public class CustomSpannableTextView extends androidx.appcompat.widget.AppCompatTextView {

    public CustomSpannableTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }


    public CustomSpannableTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context, attrs);

    }

    public void init(Context context, AttributeSet attrs) {

        // The font name is read before the array is recycled. A missing font attribute keeps the
        // default typeface, and a bad file is only printed.
        TypedArray a = context.obtainStyledAttributes(attrs, AttributeIds.secondaryAttrs);
        String customFont = a.getString(0);
        a.recycle();
        if (customFont != null) {
            try {
                Typeface tf = Typeface.createFromAsset(getContext().getAssets(), "font/" + customFont);
                setTypeface(tf);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // Runs after the font is set and parses the text present at construction.
        parse();
    }

    /**
     * parsing spannable text view to prefinal set text and set movement method.
     */
    public void parse() {
        // Any failure is logged and leaves the displayed text unchanged.
        try {
            CharSequence txt = super.getText();
            // From API 24 on, the text goes through the two-argument Html.fromHtml (legacy mode);
            // earlier versions use the single-argument one.
            SpannableString buffer = Build.VERSION.SDK_INT >= Build.VERSION_CODES.N ? new SpannableString(Html.fromHtml(txt.toString(), Html.FROM_HTML_MODE_LEGACY)) :
                    new SpannableString(Html.fromHtml(txt.toString()));
            try {
                // find the spans of URL for text to remove underline for hyperlink
                URLSpan[] spans = buffer.getSpans(0, txt.length(), URLSpan.class);
                // Each link keeps its URLSpan for clicks, and a span that switches underlining off
                // is added over the same range.
                for (URLSpan span : spans) {
                    UnderlineSpan noUnderlineSpan = new UnderlineSpan() {
                        @Override
                        public void updateDrawState(@NonNull TextPaint tp) {
                            tp.setUnderlineText(false);
                        }
                    };
                    // substitute new unerline span to the buffer.
                    buffer.setSpan(noUnderlineSpan, buffer.getSpanStart(span), buffer.getSpanEnd(span), 0);
                }
            } catch (Exception e) {
                Logger.logException(e);
            }
            super.setText(buffer);
            // Without LinkMovementMethod the links would be drawn but would not respond to taps.
            super.setMovementMethod(LinkMovementMethod.getInstance());
        } catch (Exception e) {
            Logger.logException(e);
        }
    }
}
