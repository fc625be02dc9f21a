package com.peltalia.gurugramsmartsolutions;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.gmda.citizen.R;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.Marker;
import com.peltalia.grievances.activities.ComplaintScreensTest;
import com.peltalia.gurugramsmartsolutions.activity.SWMComplaintDetailsActivity;
import com.peltalia.gurugramsmartsolutions.activity.SWMComplaintsActivity;
import com.peltalia.gurugramsmartsolutions.activity.SWMComplaintsImphalActivity;
import com.peltalia.gurugramsmartsolutions.activity.SWMCreateComplaintActivity;
import com.peltalia.gurugramsmartsolutions.activity.SWMSelectCategoryActivity;
import com.peltalia.mycity.commonresources.model.swm.SWMComplaints;
import com.peltalia.mycity.imphal.imphalsmartsolutions.ui.ImphalAQIActivity;
import com.peltalia.mycity.imphal.imphalsmartsolutions.ui.ImphalATCSActivity;
import com.peltalia.mycity.imphal.imphalsmartsolutions.ui.ImphalECBActivity;
import com.peltalia.mycity.imphal.imphalsmartsolutions.ui.ImphalPAAActivity;
import com.peltalia.mycity.imphal.imphalsmartsolutions.ui.ImphalVMDActivity;
import com.peltalia.mycity.imphal.imphalsmartsolutions.ui.ImphalWiFiActivity;
import com.peltalia.mycity.signup.view.ui.SignupActivity;
import com.peltalia.mycity.signup.view.ui.TermsActivity;
import com.peltalia.mycity.signup.view.ui.VerifyOTPActivity;
import com.peltalia.mycity.utils.helper.AppPreferences;
import com.peltalia.mycity.view.ui.sectionheaderhome.DynamicHomeJobsTest;
import com.peltalia.mycity.view.ui.sectionheaderhome.HomeOwnScreensJobTest;
import com.peltalia.mycity.view.ui.sectionheaderhome.DynamicSectionHomeAppActivity;
import com.peltalia.mycity.view.ui.sectionheaderhome.SignedInCitizen;

import java.io.File;
import java.nio.file.Files;
import java.util.List;
import java.util.function.Consumer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;

import host.MainLooper;
import host.ShadowRetrofitPlatform;
import standin.StandInServer;

/**
 * The waste complaints from their home tile (a row's details; a new citizen, enrolled with the
 * waste service at sign-up, files one with its category and a photo or an audio clip) and the Imphal dashboards,
 * each drawing its own dataset.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowRetrofitPlatform.class)
public class SwmImphalJobTest {

    private final Context context = RuntimeEnvironment.getApplication();

    @Before
    public void startBackend() {
        StandInServer.ensureStarted();
    }

    /** The home's tile of that title tapped, and the screen it opens started. */
    private static <T extends Activity> T openTile(String title, Class<T> screen) {
        DynamicSectionHomeAppActivity home = Robolectric.buildActivity(DynamicSectionHomeAppActivity.class).setup().get();
        ViewGroup sections = home.findViewById(R.id.customOptionLL);
        MainLooper.waitFor(() -> sections.getChildCount() > 0);
        DynamicHomeJobsTest.tile(home, title).findViewById(R.id.image_layout).performClick();
        Intent opened = shadowOf(home).getNextStartedActivity();
        assertEquals(screen.getName(), opened.getComponent().getClassName());
        return Robolectric.buildActivity(screen, opened).setup().get();
    }

    private static void tapRow(RecyclerView list, int position) {
        RecyclerView.Adapter adapter = list.getAdapter();
        RecyclerView.ViewHolder row = adapter.createViewHolder(list, adapter.getItemViewType(position));
        adapter.bindViewHolder(row, position);
        row.itemView.performClick();
    }

    private static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    @Test
    public void aCityWasteComplaintOpensItsDetails() {
        SWMComplaintsActivity list = openTile("Waste Complaints", SWMComplaintsActivity.class);
        MainLooper.waitFor(() -> list.complaints.size() == 2);
        tapRow(list.recyclerView, 1);

        SWMComplaintDetailsActivity details = Robolectric.buildActivity(SWMComplaintDetailsActivity.class,
                shadowOf(list).getNextStartedActivity()).setup().get();
        assertEquals("COMPLAINT", text(details, R.id.title_tv));
        assertEquals("Overflowing bin", text(details, R.id.issue_title));
        assertEquals("Bins", text(details, R.id.issue_type));
        assertEquals("Description : Overflowing bin at the bus stop", text(details, R.id.issue_description));
        assertEquals("Status : Resolved", text(details, R.id.issue_status));
        assertEquals("R. Singh", text(details, R.id.consumer_name));
        assertEquals("9876500031", text(details, R.id.mobile_number));
        assertEquals("DLF Phase 1", text(details, R.id.address_name));
    }

    @Test
    public void aNewCitizenIsEnrolledAndFilesAWasteComplaintWithItsCategoryAndAPhoto() {
        SignupActivity signup = Robolectric.buildActivity(SignupActivity.class).setup().get();
        ((TextView) signup.findViewById(R.id.editTextName)).setText("Ibomcha Singh");
        ((TextView) signup.findViewById(R.id.editTextPhone)).setText("9818018001");
        ((TextView) signup.findViewById(R.id.editTextEmail)).setText("ibomcha@mail.example");
        signup.findViewById(R.id.buttonSignUp).performClick();
        VerifyOTPActivity otp = Robolectric.buildActivity(VerifyOTPActivity.class, shadowOf(signup).getNextStartedActivity()).setup().get();
        MainLooper.waitFor(() -> StandInServer.lastOtp("+919818018001") != null);
        ((TextView) otp.findViewById(R.id.otpPinView)).setText(StandInServer.lastOtp("+919818018001"));
        otp.findViewById(R.id.verify_button).performClick();
        MainLooper.waitFor(() -> shadowOf(otp).peekNextStartedActivity() != null);
        assertEquals(DynamicSectionHomeAppActivity.class.getName(), shadowOf(otp).getNextStartedActivity().getComponent().getClassName());
        filesAWasteComplaint();
    }

    @Test
    public void aCitizenSigningInByTheTermsIsEnrolledAndFilesAWasteComplaint() throws Exception {
        VerifyOTPActivity otp = HomeOwnScreensJobTest.signInAgain(context, "9818018002");
        assertEquals(TermsActivity.class.getName(), shadowOf(otp).getNextStartedActivity().getComponent().getClassName());
        filesAWasteComplaint();
    }

    /** A recorded audio clip attached to a waste complaint is the file sent with it. */
    @Test
    public void aWasteComplaintIsSentWithItsRecordedAudioClip() throws Exception {
        File clip = File.createTempFile("clip", ".3gp");
        clip.deleteOnExit();
        Files.write(clip.toPath(), new byte[]{0, 0, 0, 24, 'f', 't', 'y', 'p', '3', 'g', 'p', '4'});
        HomeOwnScreensJobTest.signInAgain(context, "9818018003");
        SWMComplaints filed = filesAWasteComplaint(create -> create.onActivityResult(102, Activity.RESULT_OK,
                new Intent().putExtra("audio_record_path", clip.getAbsolutePath())));
        assertTrue("sent file: \"" + filed.getImgUrl() + "\"", filed.getImgUrl().endsWith("-" + clip.getName()));
    }

    /** The signed-in citizen files a waste complaint with its category and a photo, and finds it in their own list. */
    private void filesAWasteComplaint() {
        SWMComplaints filed = filesAWasteComplaint(create -> {
            ComplaintScreensTest.photoFromCamera(create, create.attachmentsLayout);
            assertEquals(1, create.mediaItems.size());
        });
        assertTrue(filed.getImgUrl(), filed.getImgUrl().endsWith(".png"));
    }

    /** The signed-in citizen files a waste complaint with its category and what attach adds, and finds it in their own list. */
    private SWMComplaints filesAWasteComplaint(Consumer<SWMCreateComplaintActivity> attach) {
        AppPreferences preferences = new AppPreferences();
        preferences.setCurrentLocationLatitude(context, "24.8170");
        preferences.setCurrentLocationLongitude(context, "93.9368");
        SWMComplaintsActivity cityList = openTile("Waste Complaints", SWMComplaintsActivity.class);
        cityList.createComplaint.performClick();
        ShadowActivity.IntentForResult createIntent = shadowOf(cityList).getNextStartedActivityForResult();
        SWMCreateComplaintActivity create = Robolectric.buildActivity(SWMCreateComplaintActivity.class, createIntent.intent).setup().get();
        MainLooper.waitFor(() -> create.categoryList.size() == 3 && create.currentLatLng != null);

        create.grievanceTypeValueView.performClick();
        ShadowActivity.IntentForResult pick = shadowOf(create).getNextStartedActivityForResult();
        SWMSelectCategoryActivity picker = Robolectric.buildActivity(SWMSelectCategoryActivity.class, pick.intent).setup().get();
        tapRow(picker.categoriesList, 1);
        shadowOf(create).receiveResult(pick.intent, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        assertEquals("Overflowing bin", create.grievanceTypeValueView.getText().toString());

        attach.accept(create);

        create.descriptionEdit.setText("Bins overflowing behind Ima Keithel");
        create.proceedButton.performClick();
        MainLooper.waitFor(create::isFinishing);
        shadowOf(cityList).receiveResult(createIntent.intent, shadowOf(create).getResultCode(), null);

        // The city's list opens the citizen's own complaints, where the new one is listed.
        SWMComplaintsImphalActivity mine = Robolectric.buildActivity(SWMComplaintsImphalActivity.class,
                shadowOf(cityList).getNextStartedActivity()).setup().get();
        MainLooper.waitFor(() -> mine.complaints.size() == 1);
        SWMComplaints filed = (SWMComplaints) mine.complaints.get(0);
        assertEquals("Overflowing bin", filed.getCategoryName());
        assertEquals("Bins overflowing behind Ima Keithel", filed.getComplaint());
        return filed;
    }

    /** The markers that the Imphal screen of that tile draws, for a signed-in citizen. */
    private List<Marker> markers(String tile, Class<? extends FragmentActivity> screen, String mobile, int count) throws Exception {
        SignedInCitizen.signIn(context, mobile);
        FragmentActivity dashboard = openTile(tile, screen);
        GoogleMap[] map = new GoogleMap[1];
        ((SupportMapFragment) dashboard.getSupportFragmentManager().findFragmentById(R.id.map)).getMapAsync(ready -> map[0] = ready);
        MainLooper.waitFor(() -> map[0] != null && map[0].getMarkers().size() == count);
        return map[0].getMarkers();
    }

    private static int icon(Marker marker) {
        return marker.getIcon().getResourceId();
    }

    @Test
    public void airQualitySensorsAreMarkedByTheirStatus() throws Exception {
        List<Marker> sensors = markers("Imphal Air Quality", ImphalAQIActivity.class, "9818018011", 3);
        assertEquals("Device Id: AQ-01", sensors.get(0).getTitle());
        assertEquals(R.mipmap.green_aqi, icon(sensors.get(0)));
        assertEquals(R.mipmap.red_aqi, icon(sensors.get(1)));
        assertEquals(R.mipmap.grey_aqi, icon(sensors.get(2)));
    }

    @Test
    public void trafficSignalJunctionsAreMarkedByTheirConnection() throws Exception {
        List<Marker> junctions = markers("Traffic Signals", ImphalATCSActivity.class, "9818018012", 2);
        assertEquals("Junction Name: Keishampat Junction", junctions.get(0).getTitle());
        assertEquals(R.mipmap.acts_green, icon(junctions.get(0)));
        assertEquals(R.mipmap.acts_gry, icon(junctions.get(1)));
    }

    @Test
    public void emergencyCallBoxesAreMarkedByTheirStatus() throws Exception {
        List<Marker> boxes = markers("Emergency Call Boxes", ImphalECBActivity.class, "9818018013", 3);
        assertEquals("Location: Imphal Airport Road", boxes.get(0).getTitle());
        assertEquals(R.mipmap.ecb_green, icon(boxes.get(0)));
        assertEquals(R.mipmap.ecb_red, icon(boxes.get(1)));
        assertEquals(R.mipmap.call_connected, icon(boxes.get(2)));
    }

    @Test
    public void messageDisplaysAreMarkedOnOrOff() throws Exception {
        List<Marker> displays = markers("Variable Message Displays", ImphalVMDActivity.class, "9818018014", 2);
        assertEquals("Name: Nagamapal VMD", displays.get(0).getTitle());
        assertEquals(R.mipmap.vmd_orange, icon(displays.get(0)));
        assertEquals(R.mipmap.vmd_red, icon(displays.get(1)));
    }

    @Test
    public void wifiAccessPointsAreMarkedByTheirStatus() throws Exception {
        List<Marker> points = markers("City WiFi", ImphalWiFiActivity.class, "9818018015", 2);
        assertEquals("Device Id: WIFI-01", points.get(0).getTitle());
        assertEquals(R.mipmap.marker_wifi_access_point_green, icon(points.get(0)));
        assertEquals(R.mipmap.marker_wifi_access_point_red, icon(points.get(1)));
    }

    @Test
    public void publicAddressSpeakersAreMarkedByTheirStatus() throws Exception {
        List<Marker> speakers = markers("Public Address System", ImphalPAAActivity.class, "9818018016", 2);
        assertEquals("Location: Kangla East Gate", speakers.get(0).getTitle());
        assertEquals(R.mipmap.paa_green, icon(speakers.get(0)));
        assertEquals(R.mipmap.paa_red, icon(speakers.get(1)));
    }
}
