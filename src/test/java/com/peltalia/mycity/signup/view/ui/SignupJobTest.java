package com.peltalia.mycity.signup.view.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import com.peltalia.mycity.signup.R;
import com.peltalia.mycity.utils.helper.AppPreferences;
import com.peltalia.mycity.view.ui.sectionheaderhome.DynamicSectionHomeAppActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import host.MainLooper;
import host.ShadowRetrofitPlatform;
import standin.StandInServer;

/**
 * A new citizen signs up on the sign-up screen, types the OTP that the backend sent, and is
 * signed in: the token and the citizen's details are kept and the home screen opens.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowRetrofitPlatform.class)
public class SignupJobTest {

    private static SignupActivity signupScreen(String name, String phone, String email) {
        SignupActivity signup = Robolectric.buildActivity(SignupActivity.class).setup().get();
        ((TextView) signup.findViewById(R.id.editTextName)).setText(name);
        ((TextView) signup.findViewById(R.id.editTextPhone)).setText(phone);
        ((TextView) signup.findViewById(R.id.editTextEmail)).setText(email);
        signup.findViewById(R.id.buttonSignUp).performClick();
        return signup;
    }

    @Test
    public void aNewCitizenSignsUpWithTheSentOtpAndIsSignedIn() {
        StandInServer.ensureStarted();
        Context context = RuntimeEnvironment.getApplication();
        Intent otpIntent = shadowOf(signupScreen("Asha Rani", "9812345601", "asha@mail.example")).getNextStartedActivity();
        assertEquals(VerifyOTPActivity.class.getName(), otpIntent.getComponent().getClassName());

        VerifyOTPActivity otp = enterOtp(otpIntent, "+919812345601", null);

        AppPreferences preferences = new AppPreferences();
        assertTrue(preferences.getToken(context).length() > 0);
        assertEquals("Asha Rani", preferences.getUDFirstName(context));
        assertTrue(preferences.isUserAlreadyLoggedIn(context));
        assertEquals(DynamicSectionHomeAppActivity.class.getName(), shadowOf(otp).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void theProfilePhotoIsTakenIntoTheAppsFileProvider() {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        SignupActivity signup = Robolectric.buildActivity(SignupActivity.class).setup().get();

        signup.findViewById(R.id.profile_image).performClick();

        Intent camera = shadowOf(signup).getNextStartedActivityForResult().intent;
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
        Uri output = camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        assertEquals("content", output.getScheme());
        assertEquals("com.gmda.citizen.provider", output.getAuthority());
    }

    /** The OTP screen with the code the backend sent (or the given wrong one), verified. */
    private static VerifyOTPActivity enterOtp(Intent otpIntent, String mobile, String wrongCode) {
        VerifyOTPActivity otp = Robolectric.buildActivity(VerifyOTPActivity.class, otpIntent).setup().get();
        MainLooper.waitFor(() -> StandInServer.lastOtp(mobile) != null);
        ((TextView) otp.findViewById(R.id.otpPinView)).setText(wrongCode != null ? wrongCode : StandInServer.lastOtp(mobile));
        otp.findViewById(R.id.verify_button).performClick();
        MainLooper.waitFor(() -> wrongCode != null ? ShadowToast.getLatestToast() != null : shadowOf(otp).peekNextStartedActivity() != null);
        return otp;
    }

    @Test
    public void aSignedUpCitizenLogsInByMobileAndOtp() {
        StandInServer.ensureStarted();
        Context context = RuntimeEnvironment.getApplication();
        shadowOf(enterOtp(shadowOf(signupScreen("Ravi", "9812345602", "ravi@mail.example")).getNextStartedActivity(),
                "+919812345602", null)).getNextStartedActivity();
        new AppPreferences().setIsUserAlreadyLoggedIn(context, false);

        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        TextView phone = login.findViewById(R.id.editTextPhone);
        phone.setText("9812345602");
        phone.onEditorAction(EditorInfo.IME_ACTION_DONE);
        MainLooper.waitFor(() -> shadowOf(login).peekNextStartedActivity() != null);
        Intent otpIntent = shadowOf(login).getNextStartedActivity();
        assertEquals(VerifyOTPActivity.class.getName(), otpIntent.getComponent().getClassName());

        ShadowToast.reset();
        VerifyOTPActivity wrong = enterOtp(otpIntent, "+919812345602", "0000");
        assertEquals("Incorrect OTP!! Please enter valid OTP.", ShadowToast.getTextOfLatestToast());
        assertEquals(null, shadowOf(wrong).getNextStartedActivity());

        VerifyOTPActivity otp = enterOtp(otpIntent, "+919812345602", null);
        assertTrue(new AppPreferences().isUserAlreadyLoggedIn(context));
        assertEquals(DynamicSectionHomeAppActivity.class.getName(), shadowOf(otp).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void theSignupFieldsAreCheckedInOrder() {
        Context context = RuntimeEnvironment.getApplication();
        signupScreen("A", "9812345601", "asha@mail.example");
        assertEquals(context.getString(com.peltalia.mycity.commonresources.R.string.enter_valid_name), ShadowToast.getTextOfLatestToast());
        signupScreen("Asha", "98123", "asha@mail.example");
        assertEquals(context.getString(com.peltalia.mycity.commonresources.R.string.enter_phone_valid_number), ShadowToast.getTextOfLatestToast());
        signupScreen("Asha", "9812345601", "asha@mail");
        assertEquals(context.getString(com.peltalia.mycity.commonresources.R.string.enter_valid_email), ShadowToast.getTextOfLatestToast());
    }
}
