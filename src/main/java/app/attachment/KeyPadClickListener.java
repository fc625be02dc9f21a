/*
 * Turns the key index given at construction into a call on the keypad's listener. Ids 5 to 11 send
 * the digits 1 to 7, 0 sends 9 and 1 sends 0. Id 2 sends "clear", 3 and 4 both call
 * keyClickFinished, and any other id sends 8.
 */
package app.attachment;

import android.view.View;

import com.peltalia.customviews.PeltaliaKeyPadView;

public final class KeyPadClickListener implements View.OnClickListener {

    public final int clickId;
    public final com.peltalia.customviews.PeltaliaKeyPadView keyPad;

    public KeyPadClickListener(com.peltalia.customviews.PeltaliaKeyPadView keyPad, int clickId) {
        this.clickId = clickId;
        this.keyPad = keyPad;
    }

    public final void onClick(View view) {
        // keyPad.listener is read at click time, so it must be set on the keypad before any key is
        // pressed. Unknown ids, such as 12 or -1, fall to default and send "8".
        switch (clickId) {
            case 0:
                keyPad.listener.keyValue("9");
                break;
            case 1:
                keyPad.listener.keyValue("0");
                break;
            case 2:
                keyPad.listener.keyValue("clear");
                break;
            case 3:
                keyPad.listener.keyClickFinished();
                break;
            case 4:
                keyPad.listener.keyClickFinished();
                break;
            case 5:
                keyPad.listener.keyValue("1");
                break;
            case 6:
                keyPad.listener.keyValue("2");
                break;
            case 7:
                keyPad.listener.keyValue("3");
                break;
            case 8:
                keyPad.listener.keyValue("4");
                break;
            case 9:
                keyPad.listener.keyValue("5");
                break;
            case 10:
                keyPad.listener.keyValue("6");
                break;
            case 11:
                keyPad.listener.keyValue("7");
                break;
            default:
                keyPad.listener.keyValue("8");
                break;
        }

    }
}
