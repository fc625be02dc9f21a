/*
 * Keeps a camera row's radio button for CameraListAdapter in mode 0.
 */
package app.citizen.ui;

import android.widget.RadioButton;

public final class RadioRowHolderA {
    public RadioButton radio;
}
