package com.peltalia.mycity.view.ui.helper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.telephony.TelephonyManager;

import com.peltalia.mycity.utils.helper.AppPreferences;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

/**
 * The emergency texts: the user's name and the help message, with a maps link to where the phone
 * was last seen or a link to the recorded video, opened in the SMS app for the given numbers.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class SMSHelperTest {

    private static final String HELP = "I am Asha, I am in an emergency, please help. ";

    private Activity activity;

    @Before
    public void userWithALocation() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        AppPreferences preferences = new AppPreferences();
        preferences.setUDFirstName(activity, "Asha");
        preferences.setCurrentLocationLatitude(activity, "28.4595");
        preferences.setCurrentLocationLongitude(activity, "77.0266");
    }

    @Test
    public void locationTextsCarryTheMapsLinkOrGoWithoutItWhenASimIsReady() {
        SMSHelper.calculateAddressAndSendSMS(activity, "map", "112");
        Intent sms = shadowOf(activity).getNextStartedActivity();
        assertEquals("sms:112", sms.getDataString());
        assertEquals(HELP + "https://www.google.com/maps/search/?api=1&query=28.4595,77.0266",
                sms.getStringExtra("sms_body"));

        TelephonyManager telephony = (TelephonyManager) activity.getSystemService(Context.TELEPHONY_SERVICE);
        shadowOf(telephony).setSimState(TelephonyManager.SIM_STATE_READY);
        SMSHelper.calculateAddressAndSendSMS(activity, null, "9876543210");
        sms = shadowOf(activity).getNextStartedActivity();
        assertEquals("sms:9876543210", sms.getDataString());
        assertEquals(HELP, sms.getStringExtra("sms_body"));

        shadowOf(telephony).setSimState(TelephonyManager.SIM_STATE_ABSENT);
        SMSHelper.calculateAddressAndSendSMS(activity, null, "9876543210");
        assertNull("no SIM, no text", shadowOf(activity).getNextStartedActivity());
        assertTrue(ShadowToast.showedToast("Cannot send the SMS"));
    }

    @Test
    public void policeVideoTextsCarryTheVideoAndLocationLinks() {
        SMSHelper.sendPoliceVideoSMS(activity, "https://smartcity.example/v.mp4", "https://maps.example/?q=1,2", "Asha", "100,200");
        Intent sms = shadowOf(activity).getNextStartedActivity();
        assertEquals("sms:100,200", sms.getDataString());
        assertEquals(HELP + "\n Video Link : https://smartcity.example/v.mp4 \n Location Link : https://maps.example/?q=1,2",
                sms.getStringExtra("sms_body"));
    }
}
