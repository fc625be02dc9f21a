package host;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.peltalia.gurugramsmartsolutions.activity.CamerasActivity;
import com.peltalia.gurugramsmartsolutions.activity.DoubleLayerCamerasActivity;
import com.peltalia.gurugramsmartsolutions.activity.DrainageActivity;
import com.peltalia.gurugramsmartsolutions.activity.EnvironmentActivity;
import com.peltalia.gurugramsmartsolutions.activity.LiveBusActivity;
import com.peltalia.gurugramsmartsolutions.activity.OFCActivity;
import com.peltalia.gurugramsmartsolutions.activity.POIActivity;
import com.peltalia.gurugramsmartsolutions.activity.STPActivity;
import com.peltalia.gurugramsmartsolutions.activity.SWMActivity;
import com.peltalia.gurugramsmartsolutions.activity.SWMComplaintsActivity;
import com.peltalia.gurugramsmartsolutions.activity.SWMComplaintsImphalDetailsActivity;
import com.peltalia.gurugramsmartsolutions.activity.SWMCreateComplaintActivity;
import com.peltalia.gurugramsmartsolutions.activity.SWMSelectCategoryActivity;
import com.peltalia.gurugramsmartsolutions.activity.SmartLightingActivity;
import com.peltalia.gurugramsmartsolutions.activity.SmartParkingActivity;
import com.peltalia.gurugramsmartsolutions.activity.WaterFlowMeterActivity;
import com.peltalia.mycity.cfog.api.FOAPIConfigsAPIInterface;
import com.peltalia.mycity.cfog.entities.ponds.Pond;
import com.peltalia.mycity.cfog.interactor.CFogAppCOnfigAPIRetrofitInteractor;
import com.peltalia.mycity.cfog.utils.Constants;
import com.peltalia.mycity.cfog.view.ui.CFogDiseasesDetailsActivity;
import com.peltalia.mycity.cfog.view.ui.CFogNotificationsActivity;
import com.peltalia.mycity.cfog.view.ui.HistoryGraphActivity;
import com.peltalia.mycity.cfog.view.ui.cFogDashboardActivity;
import com.peltalia.mycity.cfog.view.ui.cFogDetailsActivity;
import com.peltalia.mycity.cfog.view.ui.cFogLoginActivity;
import com.peltalia.mycity.cfog.view.ui.cFogSplashActivity;
import com.peltalia.mycity.commonresources.model.swm.SWMComplaints;
import com.peltalia.mycity.commonresources.repository.SWMApiInterface;
import com.peltalia.mycity.commonresources.repository.SWMRepository;
import com.peltalia.mycity.graphsreport.GraphExpandActivity;
import com.peltalia.mycity.graphsreport.GraphReportChartActivity;
import com.peltalia.mycity.imphal.imphalsmartsolutions.ui.ImphalAQIActivity;
import com.peltalia.mycity.imphal.imphalsmartsolutions.ui.ImphalATCSActivity;
import com.peltalia.mycity.imphal.imphalsmartsolutions.ui.ImphalECBActivity;
import com.peltalia.mycity.imphal.imphalsmartsolutions.ui.ImphalPAAActivity;
import com.peltalia.mycity.imphal.imphalsmartsolutions.ui.ImphalVMDActivity;
import com.peltalia.mycity.imphal.imphalsmartsolutions.ui.ImphalWiFiActivity;
import com.peltalia.mycity.service.model.response.dashboard.DashboardSectionsResponse;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;
import org.robolectric.RuntimeEnvironment;

import app.net.signing.RequestSigner;
import network.ApiClientHolder;
import okhttp3.MediaType;
import okhttp3.RequestBody;

/** The extras that callers put in the intents that start the smart-city dashboards (Gurugram and Imphal), the CFOG screens and the graph reports. */
final class CityDashboardLaunches {

    /** The home tiles (title, UI type) that open each dashboard (DynamicHomeGridAapter, DynamicSubModulesAdapter). */
    private static final Map<Class<?>, Object[]> TILES = new HashMap<>();

    static {
        tile(EnvironmentActivity.class, "Environment", 9);
        tile(ImphalAQIActivity.class, "Air Quality", 46);
        tile(ImphalVMDActivity.class, "Variable Message Displays", 61);
        tile(ImphalPAAActivity.class, "Public Address System", 63);
        tile(ImphalECBActivity.class, "Emergency Call Boxes", 62);
        tile(ImphalATCSActivity.class, "Traffic Signals", 64);
        tile(ImphalWiFiActivity.class, "City WiFi", 49);
        tile(STPActivity.class, "Sewage Treatment Plants", 19);
        tile(SWMActivity.class, "Solid Waste Management", 18);
        tile(WaterFlowMeterActivity.class, "Water Flow Meters", 17);
        tile(SmartLightingActivity.class, "Smart Lighting", 8);
        tile(LiveBusActivity.class, "Live Bus", 20);
        tile(SmartParkingActivity.class, "Smart Parking", 7);
        tile(GraphReportChartActivity.class, "COVID Reports", 51);
        tile(POIActivity.class, "Points of Interest", 52);
        tile(DoubleLayerCamerasActivity.class, "CCTV Cameras", 53);
        tile(CamerasActivity.class, "CCTV Cameras", 53);
        tile(OFCActivity.class, "Optical Fibre Network", 54);
        tile(DrainageActivity.class, "Drainage", 55);
        tile(SWMComplaintsActivity.class, "Waste Complaints", 59);
    }

    private CityDashboardLaunches() {
    }

    private static void tile(Class<?> screen, String title, int uiType) {
        TILES.put(screen, new Object[] {title, uiType});
    }

    static void putExtras(Class<? extends Activity> screen, Intent intent) throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        Object[] tile = TILES.get(screen);
        if (tile != null) {
            DashboardSectionsResponse item = new Gson().fromJson("{\"id\":\"mod-" + tile[1] + "\",\"title\":\"" + tile[0]
                    + "\",\"description\":\"" + tile[0] + "\",\"uiType\":" + tile[1] + "}", DashboardSectionsResponse.class);
            intent.putExtra("title", item.getTitle());
            if ((int) tile[1] >= 52) {
                intent.putExtra("DashboardSectionsResponse", item);
            } else {
                intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
            }
        }
        if (screen == SWMCreateComplaintActivity.class) {
            intent.putExtra("title", context.getString(com.peltalia.mycity.commonresources.R.string.complaint_camelcase));
        }
        if (screen == SWMSelectCategoryActivity.class) {
            intent.putExtra("issueName", "Complaint Type");
            intent.putExtra("itemsList", new ArrayList<>(SWMRepository.getSWMClient(context).getSWMCategories().execute().body()));
        }
        if (screen == SWMComplaintsImphalDetailsActivity.class) {
            intent.putExtra("complaint_details", swmComplaints(context).get(0));
            intent.putExtra("title", "Complaint");
        }
        if (screen == cFogDashboardActivity.class || screen == CFogNotificationsActivity.class || screen == cFogLoginActivity.class) {
            intent.putExtra("type", "MONITOR_MY_POND");
        }
        if (screen == cFogSplashActivity.class) {
            intent.putExtra("type", "MONITOR_MY_POND");
            intent.putExtra("is_from_notification", true);
        }
        if (screen == cFogDetailsActivity.class) {
            intent.putExtra("pond_details", pond(context));
        }
        if (screen == HistoryGraphActivity.class) {
            Pond pond = pond(context);
            intent.putExtra("sensortype", Constants.PH_KEY);
            intent.putExtra("fieldName", pond.getFieldName());
            intent.putExtra("pondId", pond.getDevices().get(0).getPondId());
            intent.putExtra("productType", pond.getProductType());
        }
        if (screen == CFogDiseasesDetailsActivity.class) {
            Pond pond = pond(context);
            JsonObject data = new JsonObject();
            data.addProperty("pondId", pond.getId());
            intent.putExtra("disease_details", farm(context).getDiseases("sample-tenant.example",
                    discovery("GET_CFOG_FARM_DISEASE_BASED_ON_POND", data)).execute().body().get(0));
            intent.putExtra("productType", pond.getProductType());
        }
        if (screen == GraphExpandActivity.class) {
            // the symptoms pie of the report (PieChartItem's expand icon)
            JSONObject request = new JSONObject().put("discoveryType", "Dashboard_Report").put("flag", true).put("data", new JSONObject());
            HashMap<String, String> headers = RequestSigner.buildHeaders(request);
            String report = ApiClientHolder.getInstance().getApiService().smartCKC2APIs("smartcity.example",
                    new Gson().fromJson(request.toString(), JsonElement.class), headers.get("X-QNT-REQINIT"), headers.get("X-QNT-SIGNATURE"))
                    .execute().body().string();
            JSONObject symptoms = new JSONObject(report).getJSONArray("covidSymptoms").getJSONObject(0);
            JSONArray slices = new JSONArray()
                    .put(new JSONObject().put("title", "Symptomatic").put("value", symptoms.optString("Sper")))
                    .put(new JSONObject().put("title", "Asymptomatic").put("value", symptoms.optString("Aper")));
            intent.putExtra("typeOfTitle", context.getString(com.peltalia.mycity.R.string.symptoms_wise));
            intent.putExtra("typeOfChart", 101);
            intent.putExtra("typeOfObj", symptoms.toString());
            intent.putExtra("typeOfDataSet", slices.toString());
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
    }

    /** The waste complaints of a citizen who signed up with the waste service and made one (SWMCreateComplaintActivity's request). */
    private static List<SWMComplaints> swmComplaints(Context context) throws Exception {
        SWMApiInterface swm = SWMRepository.getSWMClient(context);
        String mobile = "9876500061";
        JsonObject citizen = new JsonObject();
        citizen.addProperty("UserName", "Asha");
        citizen.addProperty("ContactNo", mobile);
        citizen.addProperty("Address", "Sector 44");
        swm.swmSignupUser(citizen).execute();
        JSONObject payLoad = new JSONObject().put("Complaint", "Bins overflowing near the school gate")
                .put("CategoryId", swm.getSWMCategories().execute().body().get(0).getCategoryId())
                .put("Lat", 28.4595).put("Lng", 77.0266).put("UserId", mobile).put("ImgUrl", "");
        swm.createComplaint(RequestBody.create(MediaType.get("multipart/form-data"), payLoad.toString()), null).execute();
        return swm.getSWMComplaints(mobile).execute().body();
    }

    private static FOAPIConfigsAPIInterface farm(Context context) {
        return new CFogAppCOnfigAPIRetrofitInteractor().getFOAppConfigRetrofit(context, true);
    }

    private static JsonElement discovery(String type, JsonObject data) {
        JsonObject request = new JsonObject();
        request.addProperty("discoveryType", type);
        request.addProperty("flag", false);
        request.add("data", data);
        return request;
    }

    /** The first pond of the seed's farmer, as the dashboard's pond list (CFogDashboardInteractor) has it. */
    private static Pond pond(Context context) throws Exception {
        JsonObject data = new JsonObject();
        data.addProperty("phoneNumber", "9876500031");
        data.addProperty("productType", "AquaFog");
        data.addProperty("village", "Sample Township Portal");
        return farm(context).getAllPonds("sample-tenant.example", discovery("GET_CFOG_PONDS_FARMS_BASED_ON_PHONE_NUMBER", data))
                .execute().body().getPonds().get(0);
    }
}
