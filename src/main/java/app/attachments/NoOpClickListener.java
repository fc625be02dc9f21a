/*
 * Click listener whose taps have no effect.
 */
package app.attachments;

import android.view.View;

public final class NoOpClickListener implements View.OnClickListener {

    @Override
    public void onClick(View view) {

    }
}
