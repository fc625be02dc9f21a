/*
 * Listens for incoming SMS broadcasts and, for each message whose sender address contains a fixed
 * tag, rebroadcasts an intent limited to this app's package that carries the message body from
 * index 38 on. Both steps run through one Handler. A runnable posted at once attaches the extra,
 * and another posted 10 ms later sends the broadcast, so the extra is set first. The context and
 * the outgoing intent live in fields shared by onReceive and those runnables.
 */
package com.peltalia.mycity.signup.service.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.provider.Telephony;
import android.telephony.SmsMessage;

public class SmsListener extends BroadcastReceiver {

    public Context context;
    Intent messageIntent;
    private Handler mHandler = new Handler();
    // Create runnable for posting
    Runnable sendUpdatesToUI = new Runnable() {
        public void run() {
            DisplayMessageInfo();
        }
    };

    private void DisplayMessageInfo() {
        context.sendBroadcast(messageIntent);
    }

    private void sendUpdatesToUi() {
        mHandler.postDelayed(sendUpdatesToUI, 10);
    }

    @Override
    public void onReceive(final Context context, Intent intent) {
        this.context = context;
        if (Telephony.Sms.Intents.SMS_RECEIVED_ACTION.equals(intent.getAction())) {
            for (final SmsMessage smsMessage : Telephony.Sms.Intents.getMessagesFromIntent(intent)) {
                if ((smsMessage.getDisplayOriginatingAddress()).contains("IQNTLA")) {
                    messageIntent = new Intent(
                            "com.peltalia.mycity.utils.gurugram.com.credetentials.VerifyOTPActivity");
                    messageIntent.setPackage(context.getPackageName());
                    // Cancels any broadcast still pending from an earlier match, so matches within
                    // 10 ms of each other produce only one broadcast.
                    mHandler.removeCallbacks(sendUpdatesToUI);
                    sendUpdatesToUi();
                    smsMessage.getUserData().toString();
                    final String messageBody = smsMessage.getMessageBody();
                    mHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            // Keeps the body from index 38 on; a body shorter than 38 characters
                            // adds no extra.
                            if (messageBody != null && messageBody.length() >= 38) {
                                messageIntent.putExtra("messagebody", messageBody.substring(38));
                            }
                        }

                    });
                }
            }
        }
    }

}
