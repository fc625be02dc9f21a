/*
 * Builds emergency text messages and hands them to an SMS app through ACTION_VIEW intents that
 * carry an sms: URI and the sms_body and address extras, so the user sends the message from that
 * app. Every message starts with iamStr, a first name and the emergency_message string. Only the
 * path through sendSMSToPhoneNumber and sendSms checks the number and the SIM state first. The
 * other paths open the composer directly.
 */
package com.peltalia.mycity.view.ui.helper;

import static android.content.ContentValues.TAG;
import static android.content.Context.TELEPHONY_SERVICE;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import com.peltalia.mycity.R;
import com.peltalia.mycity.utils.Logger;
import com.peltalia.mycity.utils.Utilities;
import com.peltalia.mycity.utils.helper.AppPreferences;

public class SMSHelper {

  public static AppPreferences appPreferences = new AppPreferences();
  public static String iamStr = "I am ";
  private SMSHelper() {
  }

  public  static void calculateAddressAndSendSMS(Context context, String mapLink,String policePhoneNumber) {
    if (context != null) {
      String messageStr = iamStr
              + appPreferences.getUDFirstName(context)
              + ", " +context.getString(R.string.emergency_message);
        if (mapLink != null) {
          // mapLink only selects this branch; the link itself is built from the coordinates kept
          // in AppPreferences. For example, latitude 12.5 and longitude 77.25 append
          // "...query=12.5,77.25" right after the emergency text.
          messageStr = messageStr + "https://www.google.com/maps/search/?api=1&query="
                  + appPreferences.getCurrentLocationLatitude(context) + ","
                  + appPreferences.getCurrentLocationLongtiude(context);
          Intent smsIntent = new Intent(Intent.ACTION_VIEW);
          smsIntent.setData(Uri.parse("sms:" + policePhoneNumber));
          smsIntent.putExtra("sms_body", messageStr);
          smsIntent.putExtra("address", policePhoneNumber);
          context.startActivity(smsIntent);
        } else {
          // Without a map link, the plain message goes through the number and SIM checks. The
          // internet toast is shown whether or not the composer opened.
          sendSMSToPhoneNumber(context, messageStr,policePhoneNumber);
          String toastMessage = context.getString(R.string.please_check_internet);
          Utilities.showToast(context, toastMessage);
      }
    }
  }

  public static boolean isSimExists(Context context) {
    if (context != null) {
      TelephonyManager telephonyManager =
          ((TelephonyManager) context.getSystemService(TELEPHONY_SERVICE));
      // Only SIM_STATE_READY counts; an absent, locked or not-yet-ready SIM returns false.
      int simState = telephonyManager.getSimState();
      return (simState == TelephonyManager.SIM_STATE_READY);
    } else {
      Logger.error(TAG, "Context should not be null when sending an sms");
      return false;
    }
  }

  private static void sendMultipartSMS(Context context, String toPhoneNumber, String smsMessage) {
    if (context != null) {
      // A failure to start the composer, such as when no app handles sms: intents, is caught and
      // reported with a toast and a log line.
      try {
        Intent smsIntent = new Intent(Intent.ACTION_VIEW);
        smsIntent.setData(Uri.parse("sms:" + toPhoneNumber));
        smsIntent.putExtra("sms_body", smsMessage);
        smsIntent.putExtra("address", toPhoneNumber);
        context.startActivity(smsIntent);
      } catch (Exception e) {
        Utilities.showToast(context,
            context.getString(com.peltalia.mycity.commonresources.R.string.failed_send_sms));
        Logger.error("SMSHelper", e.getMessage());
      }
    }
  }

  public static void sendPoliceVideoSMS(Context context, String mVideoLink, String mapLink, String userFirstName,String policePhoneNumber) {
    if (context != null) {
      String messageStr = iamStr
              + userFirstName
              + ", " +context.getString(R.string.emergency_message);
      // With a video link, the video and location links go on separate lines. Without one, the
      // plain message is sent and the user is told to check the internet connection.
      if (mVideoLink != null) {
        messageStr = messageStr + "\n Video Link : " + mVideoLink + " \n Location Link : " + mapLink;
        Intent smsIntent = new Intent(Intent.ACTION_VIEW);
        smsIntent.setData(Uri.parse("sms:" + policePhoneNumber));
        smsIntent.putExtra("sms_body", messageStr);
        smsIntent.putExtra("address", policePhoneNumber);
        context.startActivity(smsIntent);
      } else {
        Intent smsIntent = new Intent(Intent.ACTION_VIEW);
        smsIntent.setData(Uri.parse("sms:" + policePhoneNumber));
        smsIntent.putExtra("sms_body", messageStr);
        smsIntent.putExtra("address", policePhoneNumber);
        context.startActivity(smsIntent);
        String toastMessage = context.getString(R.string.please_check_internet);
        Utilities.showToast(context, toastMessage);
      }
    }
  }

  private static void sendSMSToPhoneNumber(Context context, String messageStr, String policePhoneNumber) {
    // A null or empty number sends nothing and shows no message.
    if (context != null && !TextUtils.isEmpty(policePhoneNumber)) {
      Logger.debug(TAG, "Phone numbers to text is : " + policePhoneNumber);
      sendSms(context, policePhoneNumber, messageStr /* smsMessage */);
    }
  }

  public static void sendSms(Context context, String policePhoneNumber, String sms) {
    if (context != null) {
      {
        // Without a ready SIM the composer is not opened, and a cannot_send_sms toast is shown
        // instead.
        if (isSimExists(context)) {
          sendMultipartSMS(context, policePhoneNumber, sms);
        } else {
          Utilities.showToast(context,
              context.getString((com.peltalia.mycity.commonresources.R.string.cannot_send_sms)));
        }
      }
    } else {
      Logger.error(TAG, "Context should not be null when sending an sms");
    }
  }


}
