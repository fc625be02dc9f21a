package com.peltalia.mycity.view.ui.profile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.widget.TextView;

import com.peltalia.mycity.R;
import com.peltalia.mycity.utils.helper.AppPreferences;
import com.peltalia.mycity.view.ui.SettingsActivity;
import com.peltalia.mycity.view.ui.sectionheaderhome.DynamicSectionHomeAppActivity;
import com.peltalia.mycity.view.ui.sectionheaderhome.SignedInCitizen;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import host.MainLooper;
import host.ShadowRetrofitPlatform;
import standin.StandInServer;

/** The profile shows the citizen's details from the backend; deleting the account signs out. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowRetrofitPlatform.class)
public class ProfileJobTest {

    @Test
    public void theProfileShowsTheCitizenAndDeletingTheAccountSignsOut() throws Exception {
        StandInServer.ensureStarted();
        Context context = RuntimeEnvironment.getApplication();
        SignedInCitizen.signIn(context, "9811100031");
        ProfileAppActivity profile = Robolectric.buildActivity(ProfileAppActivity.class).setup().get();
        TextView mobile = profile.findViewById(R.id.user_mobile);
        MainLooper.waitFor(() -> mobile.getText().toString().contains("9811100031"));

        while (shadowOf(profile).getNextStartedActivity() != null) {
            // the permission requests of the screen's start
        }
        profile.findViewById(R.id.delete_citizen).performClick();
        Dialog confirm = ShadowDialog.getLatestDialog();
        confirm.findViewById(com.gmda.citizen.R.id.positive_btn).performClick();
        MainLooper.waitFor(() -> shadowOf(profile).peekNextStartedActivity() != null);
        assertEquals(DynamicSectionHomeAppActivity.class.getName(),
                shadowOf(profile).getNextStartedActivity().getComponent().getClassName());
        assertFalse(new AppPreferences().isUserAlreadyLoggedIn(context));
    }

    @Test
    public void anEmailGivenForAGrievanceKeepsTheCitizensLastName() throws Exception {
        StandInServer.ensureStarted();
        Context context = RuntimeEnvironment.getApplication();
        SignedInCitizen.signIn(context, "9811100032");
        AppPreferences preferences = new AppPreferences();
        preferences.setUDFirstName(context, "Asha");
        preferences.setUDLastName(context, "Rani");
        SettingsActivity screen = Robolectric.buildActivity(SettingsActivity.class).setup().get();

        screen.showInputDialog(new Intent(screen, DynamicSectionHomeAppActivity.class));
        Dialog input = ShadowDialog.getLatestDialog();
        ((TextView) input.findViewById(com.gmda.citizen.R.id.dialogInput)).setText("asha.rani@mail.example");
        input.findViewById(com.gmda.citizen.R.id.positive_btn).performClick();
        MainLooper.waitFor(() -> shadowOf(screen).peekNextStartedActivity() != null);

        // the profile screen stores the names the backend now holds
        ProfileAppActivity profile = Robolectric.buildActivity(ProfileAppActivity.class).setup().get();
        TextView mobile = profile.findViewById(R.id.user_mobile);
        MainLooper.waitFor(() -> mobile.getText().toString().contains("9811100032"));
        assertEquals("Rani", preferences.getUDLastName(context));
    }
}
