/*
 * Declares the contract for a popup helper, covering its visibility, its entries, the Looper it
 * runs on and its release; the interface itself sets no call order.
 */
package player;

import android.os.Looper;

import java.util.List;

public interface PopupActionHelper {

    boolean isReady();

    void show();

    List getEntries();

    void hide();

    Looper getLooper();

    void release();

}
