/*
 * Static helpers for the in-call screen and for placing a call. All state is static and shared:
 * bindData stores the duration TextView and sets the status text from a phone-state extra, and
 * getDurationRunnable stores the CallStateListener. The duration runnable reads both each time it
 * runs. A listener must be passed to getDurationRunnable before the runnable first runs, because
 * run reads it without a null check.
 */
package com.peltalia.mycity.view.ui.helper;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.telephony.TelephonyManager;
import android.text.format.DateUtils;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.peltalia.mycity.R;
import com.peltalia.mycity.utils.Logger;
import com.peltalia.mycity.view.model.IntentExtras;
import com.peltalia.mycity.view.phone.CallStateListener;
import com.peltalia.mycity.view.ui.sectionheaderhome.DynamicSectionHomeAppActivity;

public class CallHelper {

  private static final String TAG = CallHelper.class.getSimpleName();
  private static CallStateListener callStateListener;
  private static TextView mqtvCallDesc;
  /**
   * Reposts itself on the listener's handler every 1000 ms while isCallStopped is false, then
   * writes the time elapsed since callStartedTime. Once the call stops, it writes one last value
   * and stops posting. Example: 75000 ms becomes 75 seconds, shown as 01:15.
   */
  private static Runnable durationRunnable = new Runnable() {
    @Override
    public void run() {
      if (!getCallStateListener().isCallStopped) {
        getCallStateListener().mHandler.postDelayed(this, 1000);
      }
      long millis = System.currentTimeMillis() - getCallStateListener().callStartedTime;
      int SECONDS = 1000;
      String duration = DateUtils.formatElapsedTime(millis / SECONDS);
      Logger.debug(getTag(), "Call duration is" + duration);
      if (getMqtvCallDesc() != null) {
        getMqtvCallDesc().setText(duration);
      }
    }
  };

  private CallHelper() {

  }

  public static String getTag() {
    return TAG;
  }

  public static CallStateListener getCallStateListener() {
    return callStateListener;
  }

  public static void bindData(Context context, Intent intent, TextView mContent, TextView mqtvCallDesc) {
    CallHelper.mqtvCallDesc = mqtvCallDesc;
    if (intent != null) {
      // A missing extra reads as -1. A state that matches no case leaves the views unchanged.
      int state = intent.getIntExtra("phone_state", -1);
      switch (state) {
        // call ended
        case IntentExtras.Phone.CALL_DISCONNECTED:
          // The call-ended state closes the screen only when the context is an Activity.
          if (context instanceof Activity) {
            ((Activity) context).finish();
          }
          break;
        case TelephonyManager.CALL_STATE_OFFHOOK:
          mContent.setTextSize(28);
          mContent.setText(context.getString(R.string.call_connected));
          break;
        case TelephonyManager.CALL_STATE_RINGING:
          mContent.setTextSize(35);
          mContent.setText(context.getString(R.string.calling));
          break;
      }
    }
  }

  public static TextView getMqtvCallDesc() {
    return mqtvCallDesc;
  }

  public static void callPolice(Activity context, String policePhoneNumber) {
    if (context != null) {
      if (ContextCompat.checkSelfPermission(
          context.getApplicationContext(),
          Manifest.permission.CALL_PHONE)
          == PackageManager.PERMISSION_GRANTED) {
        Intent intent = new Intent(Intent.ACTION_CALL);
        intent.setData(Uri.parse("tel:" + policePhoneNumber));
        // The call intent targets the telecom package from Lollipop on and the phone package on
        // earlier versions.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
          intent.setPackage("com.android.server.telecom");
        } else {
          intent.setPackage("com.android.phone");
        }
        context.startActivity(intent);
      } else {
        // Without CALL_PHONE permission no call is placed. Only DynamicSectionHomeAppActivity can
        // ask for the permission; any other activity just logs.
        if (!(context instanceof DynamicSectionHomeAppActivity)) {
          Logger.error(TAG, "Context should be HomeAppActivity while calling to Police for asking permissions");
          return;
        }
        ((DynamicSectionHomeAppActivity) context).checkCallPhonePermission();
      }
    } else {
      Logger.error(TAG, "Context should not be null while calling to Police");
    }
  }



  public static Runnable getDurationRunnable(CallStateListener listener) {
    // A null listener keeps the one stored earlier. The same runnable instance is returned every
    // time.
    if(listener != null) {
      callStateListener = listener;
    }
    return durationRunnable;
  }
}
