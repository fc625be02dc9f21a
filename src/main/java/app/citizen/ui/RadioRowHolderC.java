/*
 * Keeps a camera row's radio button for CameraListAdapter's other modes.
 */
package app.citizen.ui;

import android.widget.RadioButton;

public final class RadioRowHolderC {
    public RadioButton radio;
}
