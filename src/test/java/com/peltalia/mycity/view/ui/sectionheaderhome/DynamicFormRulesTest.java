package com.peltalia.mycity.view.ui.sectionheaderhome;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.app.TimePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import app.attachment.AlertDialogHelper;

import com.google.gson.Gson;
import com.peltalia.mycity.R;
import com.peltalia.mycity.service.model.response.dashboard.DashboardSectionsResponse;

import java.io.File;
import java.io.FileOutputStream;
import java.util.TimeZone;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import host.MainLooper;
import host.ShadowRetrofitPlatform;
import standin.StandInServer;

/**
 * The schema form's checks on submit, and the picture a file field uploads.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowRetrofitPlatform.class)
public class DynamicFormRulesTest {

    private static DynamicFormActivity form(String fields) {
        return form(fields, null);
    }

    /** Opens the form as a list's row does to edit a saved record: with its content ("id", "data"). */
    private static DynamicFormActivity form(String fields, String savedData) {
        DashboardSectionsResponse module = new Gson().fromJson("{\"id\":\"mod-x\",\"title\":\"Feedback\",\"uiType\":1}", DashboardSectionsResponse.class);
        String schema = ("[{'moduleType':'Feedback','moduleId':'mod-x','format':{'schema':{" + fields + "}}}]").replace('\'', '"');
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), DynamicFormActivity.class)
                .putExtra("schemaObjectList", module)
                .putExtra("schemajson", schema);
        if (savedData != null) {
            intent.putExtra("cmscontent", ("{'id':'content-7','data':{" + savedData + "}}").replace('\'', '"'));
        }
        return Robolectric.buildActivity(DynamicFormActivity.class, intent).setup().get();
    }

    private static EditText field(DynamicFormActivity form, int position) {
        return ((ViewGroup) form.findViewById(R.id.customOptionLL)).getChildAt(position).findViewById(R.id.location_tv);
    }

    @Test
    public void submitStopsAtTheFirstFieldThatBreaksItsSchema() {
        DynamicFormActivity form = form(
                "'Name':{'description':'Name','order':0,'type':'string','elementKey':'Text Input','required':true,'minLength':3,'pattern':'.+'},"
                        + "'Pin':{'description':'Pin','order':1,'type':'string','elementKey':'Text Input','required':true,'pattern':'[0-9]{6}'},"
                        + "'Note':{'description':'Note','order':2,'type':'string','elementKey':'Text Input','required':false}");
        View submit = form.findViewById(R.id.proceed_button);
        int dialogs = ShadowDialog.getShownDialogs().size();

        submit.performClick();
        assertEquals("Please enter Name", ShadowToast.getTextOfLatestToast());
        field(form, 0).setText("Ab");
        submit.performClick();
        assertEquals("Please enter minimum 3 characters for Name", ShadowToast.getTextOfLatestToast());
        field(form, 0).setText("Abe");
        field(form, 1).setText("12a456");
        submit.performClick();
        assertEquals("Please enter valid Pin", ShadowToast.getTextOfLatestToast());
        assertEquals(dialogs, ShadowDialog.getShownDialogs().size());

        // All fields pass (the optional one left empty): the user is asked to confirm.
        field(form, 1).setText("122001");
        submit.performClick();
        Dialog confirm = ShadowDialog.getLatestDialog();
        assertTrue(confirm.isShowing());
        assertEquals("Are you sure you want to submit?", ((TextView) confirm.findViewById(R.id.editTextPhone)).getText().toString());
    }

    /** Picking every level of a required dependent dropdown lets the form be submitted. */
    @Test
    public void aRequiredDropdownWithEveryLevelPickedIsSubmitted() throws Exception {
        DynamicFormActivity form = form(
                "'Area':{'description':'Area','order':0,'type':'dropdown','required':true,"
                        + "'defaultDropdown':[{'key':'state','description':'Select state'},{'key':'city','description':'Select city'}],"
                        + "'enum':[{'value':'Haryana','parentKey':''},{'value':'Gurugram','parentKey':'Haryana'}]}");
        ViewGroup levels = ((ViewGroup) form.findViewById(R.id.customOptionLL)).getChildAt(0).findViewById(R.id.dynamicLayoutLLID);
        String[] picks = {"Haryana", "Gurugram"};
        for (int level = 0; level < picks.length; level++) {
            levels.getChildAt(level).findViewById(R.id.valueTVID).performClick();
            Intent picker = shadowOf(form).getNextStartedActivity();
            // The picker answers with the keys it was opened with and the picked value.
            Intent picked = new Intent().putExtras(picker.getExtras()).putExtra("DROPDOWN_ITEM_VALUE", picks[level]);
            shadowOf(form).receiveResult(picker, Activity.RESULT_OK, picked);
        }

        form.findViewById(R.id.proceed_button).performClick();
        Dialog confirm = ShadowDialog.getLatestDialog();
        assertTrue("refused: " + ShadowToast.getTextOfLatestToast(), confirm != null && confirm.isShowing());
        JSONObject area = DynamicFormActivity.getDataJsonObject(form).getJSONObject("Area");
        assertEquals("Haryana", area.getString("state"));
        assertEquals("Gurugram", area.getString("city"));
    }

    @Test
    public void anUploadedPictureBecomesTheFileFieldsValue() throws Exception {
        StandInServer.ensureStarted();
        Application application = RuntimeEnvironment.getApplication();
        shadowOf(application).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        final DynamicFormActivity form = form(
                "'Photo':{'description':'Photo','order':0,'type':'file','elementKey':'File Upload','required':true,'maxFileSize':5}");
        View photoField = ((ViewGroup) form.findViewById(R.id.customOptionLL)).getChildAt(0);
        photoField.findViewById(R.id.select_resource).performClick();

        File picture = File.createTempFile("photo", ".png");
        try (FileOutputStream out = new FileOutputStream(picture)) {
            out.write(new byte[]{(byte) 0x89, 'P', 'N', 'G', 13, 10, 26, 10});
        }
        DynamicFormActivity.sendImageAttachment2(form, picture);
        MainLooper.waitFor(() -> DynamicFormActivity.getObject(form).get("Photo") != null);

        String url = String.valueOf(DynamicFormActivity.getObject(form).get("Photo"));
        assertTrue(url, url.startsWith("https://smartcity.example/afs/1.0.0/containers/gurugram.com/download/"));
        assertEquals(View.VISIBLE, photoField.findViewById(R.id.media_layout).getVisibility());
    }

    /** A saved multi-select answer checks only the options it holds exactly, not those it contains as text. */
    @Test
    public void aSavedMultiSelectChecksOnlyItsExactOptions() throws Exception {
        DynamicFormActivity form = form(
                "'Facilities':{'description':'Facilities','order':0,'type':'select','multiple':true,'required':true,"
                        + "'enum':[{'key':'park','value':'Park'},{'key':'parking','value':'Parking'}]}",
                "'Facilities':['Parking']");
        ViewGroup boxes = ((ViewGroup) form.findViewById(R.id.customOptionLL)).getChildAt(0).findViewById(R.id.buttons_layout);
        assertFalse("Park", ((CheckBox) boxes.getChildAt(0)).isChecked());
        assertTrue("Parking", ((CheckBox) boxes.getChildAt(1)).isChecked());

        form.findViewById(R.id.proceed_button).performClick();
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        assertEquals("[\"Parking\"]", DynamicFormActivity.getDataJsonObject(form).getJSONArray("Facilities").toString());
    }

    /** Picking only a new time for a saved date and time keeps the saved day. */
    @Test
    public void aNewTimeForASavedDateKeepsItsDay() {
        TimeZone deviceZone = TimeZone.getDefault();
        TimeZone.setDefault(TimeZone.getTimeZone("UTC"));
        try {
            DynamicFormActivity form = form(
                    "'When':{'description':'When','order':0,'type':'date','required':true}",
                    "'When':'2024-03-05T10:15:00.000Z'");
            ((ViewGroup) form.findViewById(R.id.customOptionLL)).getChildAt(0).findViewById(R.id.time_tv).performClick();
            TimePickerDialog time = (TimePickerDialog) ShadowDialog.getLatestDialog();
            time.updateTime(18, 40);
            time.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            shadowOf(Looper.getMainLooper()).idle();

            assertEquals("2024-03-05T18:40:00.000Z", DynamicFormActivity.getObject(form).get("When"));
        } finally {
            TimeZone.setDefault(deviceZone);
        }
    }

    /** A field whose schema cannot be built (no "required") leaves the fields after it in place. */
    @Test
    public void aFieldThatFailsToBuildDoesNotHideTheLaterOnes() {
        DynamicFormActivity form = form(
                "'Name':{'description':'Name','order':0,'type':'string','elementKey':'Text Input','required':true},"
                        + "'Nickname':{'description':'Nickname','order':1,'type':'string','elementKey':'Text Input'},"
                        + "'Note':{'description':'Note','order':2,'type':'string','elementKey':'Text Input','required':false}");
        ViewGroup fields = form.findViewById(R.id.customOptionLL);
        assertEquals(2, fields.getChildCount());
        assertEquals("Note", ((TextView) fields.getChildAt(1).findViewById(R.id.header_text_view)).getText().toString());
    }

    /**
     * Back on an untouched saved record closes the form; once any field differs from its saved
     * value, back asks to discard, even when another field is then set to its saved value.
     */
    @Test
    public void backAsksToDiscardOnceAnyFieldOfASavedRecordChanged() {
        String fields = "'Name':{'description':'Name','order':0,'type':'string','elementKey':'Text Input','required':true},"
                + "'Place':{'description':'Place','order':1,'type':'string','elementKey':'Text Input','required':true}";
        String saved = "'Name':'Asha','Place':'Sector 14'";
        DynamicFormActivity untouched = form(fields, saved);
        untouched.onBackPressed();
        assertTrue(untouched.isFinishing());

        DynamicFormActivity form = form(fields, saved);
        field(form, 0).setText("Asha Rani");
        field(form, 1).setText("Sector 14");
        form.onBackPressed();
        assertFalse("back closed the changed form without asking", form.isFinishing());
        AlertDialogHelper discard = form.getPeltaliaAlertDialog();
        assertTrue(discard.dialog.isShowing());
        assertEquals("Would you like to discard the changes?", discard.contentView.getText().toString());
    }
}
