/*
 * Tracks call-state changes for an SOS call placed from the given activity, remembering the
 * previous state so that only an IDLE that follows OFFHOOK counts as a call that has ended. On the
 * first OFFHOOK it records callStartedTime and clears isCallStopped. One second later it brings
 * the SOS screen forward and starts the CallHelper duration runnable on mHandler. When the call
 * ends it sets isCallStopped, removes that runnable from mHandler and finishes the activity.
 */
package com.peltalia.mycity.view.phone;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;

import com.peltalia.mycity.utils.Logger;
import com.peltalia.mycity.utils.Utilities;
import com.peltalia.mycity.view.ui.BaseAppActivity;
import com.peltalia.mycity.view.ui.helper.CallHelper;

public class CallStateListener extends PhoneStateListener {

    private static final String SOS_ACTION = "com.peltalia.citizen.SOS";
    /**
     * Wall-clock milliseconds at which OFFHOOK was first seen; it stays 0 until then.
     */
    public long callStartedTime = 0;
    /**
     * Created along with the listener, so posted work runs on the looper of the thread that built
     * it.
     */
    public Handler mHandler = new Handler();
    public boolean isCallStopped;
    private Activity activity;
    private int previousState;
    private boolean isOffHookCalled;

    public CallStateListener(BaseAppActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCallStateChanged(int state, String incomingNumber) {
        switch (state) {
            case TelephonyManager.CALL_STATE_IDLE:
                // An IDLE that follows a RINGING, or arrives with no earlier state, has a previous
                // state other than OFFHOOK and leaves the screen open.
                if (previousState == TelephonyManager.CALL_STATE_OFFHOOK) {
                    previousState = state;
                    Utilities.showToast(activity, "Call Disconnected");
                    isCallStopped = true;
                    // Handler.removeCallbacks matches by instance, so this cancels only a runnable
                    // that is the same object as the one posted in hideCallingScreen.
                    mHandler.removeCallbacks(CallHelper.getDurationRunnable(CallStateListener.this));
                    activity.finish();
                } else if (previousState == TelephonyManager.CALL_STATE_RINGING) {
                    previousState = state;
                }
                break;
            case TelephonyManager.CALL_STATE_OFFHOOK:
                // isOffHookCalled is never cleared, so only the first OFFHOOK seen by this
                // listener records a start time and schedules the reorder.
                if (!isOffHookCalled) {
                    isOffHookCalled = true;
                    previousState = state;
                    Utilities.showToast(activity, "Currently in a call");
                    isCallStopped = false;
                    callStartedTime = System.currentTimeMillis();
                    hideCallingScreen();
                }
                break;
            case TelephonyManager.CALL_STATE_RINGING:
                previousState = state;
                break;
        }
    }

    // Brings the SOS screen back to the front shortly after the call has started
    private void hideCallingScreen() {
        new Handler().postDelayed(new Runnable() {

            @Override
            public void run() {
                // A call that ends within the one-second delay sets this flag first, so the
                // reorder and the duration updates are skipped.
                if (isCallStopped) {
                    return;
                }
                try {
                    Intent i = new Intent(SOS_ACTION);
                    i.putExtra("phone_state", TelephonyManager.CALL_STATE_OFFHOOK);
                    i.addCategory(Intent.CATEGORY_DEFAULT);
                    // REORDER_TO_FRONT moves an existing instance of the target screen forward
                    // instead of stacking a new copy.
                    i.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                    if (activity != null) {
                        activity.startActivity(i);
                    }
                    mHandler.post(CallHelper.getDurationRunnable(CallStateListener.this));
                } catch (Exception e) {
                    Logger.error("CallStateListener", e.getMessage());
                }
            }
        }, 1000);


    }

}
