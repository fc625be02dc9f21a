package com.peltalia.mycity.view.ui.sectionheaderhome;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.TimePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.peltalia.mycity.R;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import standin.StandInServer;

/**
 * A signed-in citizen adds an event to the city's events through its schema form; the events list
 * then shows it.
 */
@RunWith(RobolectricTestRunner.class)
public class DynamicFormJobTest {

    @Rule
    public final MainThreadCallbacks callbacks = new MainThreadCallbacks();

    @Before
    public void startBackend() {
        StandInServer.ensureStarted();
    }

    private static DynamicCityContactsActivity openEvents(Intent intent) throws InterruptedException {
        DynamicCityContactsActivity events = Robolectric.buildActivity(DynamicCityContactsActivity.class, intent).setup().get();
        final RecyclerView rows = events.findViewById(R.id.dynamic_list_rv);
        final View noData = events.findViewById(R.id.no_data_tv);
        MainThreadCallbacks.await(() -> noData.getVisibility() == View.VISIBLE || rows.getAdapter().getItemCount() > 0);
        return events;
    }

    private static void pickDateAndTime(ViewGroup field) {
        field.findViewById(R.id.date_tv).performClick();
        DatePickerDialog date = (DatePickerDialog) ShadowDialog.getLatestDialog();
        date.updateDate(2027, 2, 21);
        date.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        field.findViewById(R.id.time_tv).performClick();
        TimePickerDialog time = (TimePickerDialog) ShadowDialog.getLatestDialog();
        time.updateTime(10, 30);
        time.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void anEventAddedThroughTheFormIsListed() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        SignedInCitizen.signIn(context, "9812300077");
        DynamicSectionHomeAppActivity home = Robolectric.buildActivity(DynamicSectionHomeAppActivity.class).setup().get();
        final ViewGroup sections = home.findViewById(R.id.customOptionLL);
        MainThreadCallbacks.await(() -> sections.getChildCount() > 0);
        DynamicHomeJobsTest.tile(home, "City Events").findViewById(R.id.image_layout).performClick();
        Intent eventsIntent = shadowOf(home).getNextStartedActivity();

        DynamicCityContactsActivity events = openEvents(eventsIntent);
        // A module citizens add to lists the citizen's own contents: none yet.
        assertEquals(0, ((RecyclerView) events.findViewById(R.id.dynamic_list_rv)).getAdapter().getItemCount());
        events.findViewById(R.id.create_content).performClick();
        Intent formIntent = shadowOf(events).getNextStartedActivity();
        assertEquals(DynamicFormActivity.class.getName(), formIntent.getComponent().getClassName());

        DynamicFormActivity form = Robolectric.buildActivity(DynamicFormActivity.class, formIntent).setup().get();
        ViewGroup fields = form.findViewById(R.id.customOptionLL);
        ((EditText) fields.getChildAt(0).findViewById(R.id.location_tv)).setText("Heritage Walk");
        ((EditText) fields.getChildAt(1).findViewById(R.id.location_tv)).setText("A walk through the old town.");
        pickDateAndTime((ViewGroup) fields.getChildAt(2));
        pickDateAndTime((ViewGroup) fields.getChildAt(3));
        ((EditText) fields.getChildAt(4).findViewById(R.id.location_tv)).setText("Sadar Bazaar");
        form.findViewById(R.id.proceed_button).performClick();
        Dialog confirm = ShadowDialog.getLatestDialog();
        confirm.findViewById(R.id.send).performClick();
        MainThreadCallbacks.await(form::isFinishing);
        assertTrue(form.isFinishing());

        DynamicCityContactsActivity again = openEvents(eventsIntent);
        assertEquals(1, ((RecyclerView) again.findViewById(R.id.dynamic_list_rv)).getAdapter().getItemCount());
    }
}
