/*
 * Keeps a camera row's radio button for CameraListAdapter in mode 1.
 */
package app.citizen.ui;

import android.widget.RadioButton;

public final class RadioRowHolderB {
    public RadioButton radio;
}
