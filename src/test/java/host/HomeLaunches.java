package host;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.peltalia.mycity.R;
import com.peltalia.mycity.service.model.response.dashboard.DashboardSectionsResponse;
import com.peltalia.mycity.view.OccupancySearchActivity;
import com.peltalia.mycity.view.model.Enum;
import com.peltalia.mycity.view.ui.sectionheaderhome.DropDownSelectionActivity;
import com.peltalia.mycity.view.ui.sectionheaderhome.DynamicCityContactsActivity;
import com.peltalia.mycity.view.ui.sectionheaderhome.DynamicDependantFormGridActivity;
import com.peltalia.mycity.view.ui.sectionheaderhome.DynamicDependantRecyclerviewActivity;
import com.peltalia.mycity.view.ui.sectionheaderhome.DynamicDetailsViewActivity;
import com.peltalia.mycity.view.ui.sectionheaderhome.DynamicFormActivity;
import com.peltalia.mycity.view.ui.sectionheaderhome.DynamicGeoFencingMapViewActivity;
import com.peltalia.mycity.view.ui.sectionheaderhome.DynamicListMapViewActivity;
import com.peltalia.mycity.view.ui.sectionheaderhome.DynamicMapViewActivity;
import com.peltalia.mycity.view.ui.sectionheaderhome.DynamicNextFormActivity;
import com.peltalia.mycity.view.ui.sectionheaderhome.DynamicRecyclerviewActivity;
import com.peltalia.mycity.view.ui.sectionheaderhome.DynamicTabbedActivity;
import com.peltalia.mycity.view.ui.sectionheaderhome.DynamicSubModulesActivity;
import com.peltalia.mycity.view.ui.sectionheaderhome.DynamicWebViewAppActivity;
import com.peltalia.mycity.view.ui.sectionheaderhome.GurugramDynamicListMapViewActivity;
import com.peltalia.mycity.view.ui.sectionheaderhome.SelectDropdownSpinnerItemsActivity;

import java.io.IOException;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONObject;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/** The extras that callers put in the intents that start the home screen's dynamic screens (view.ui.sectionheaderhome) and OccupancySearchActivity. */
final class HomeLaunches {

    /** The home's module (by title, as the stand-in backend serves it) whose tile opens each screen. */
    private static final Map<Class<? extends Activity>, String> GRID_MODULES = Map.of(
            DynamicRecyclerviewActivity.class, "Public Toilets",
            DynamicCityContactsActivity.class, "City Events",
            DynamicMapViewActivity.class, "Hospitals",
            DynamicTabbedActivity.class, "Ward Offices",
            DynamicListMapViewActivity.class, "Parks",
            DynamicGeoFencingMapViewActivity.class, "Safe Zones");

    private HomeLaunches() {
    }

    static void putExtras(Class<? extends Activity> screen, Intent intent) throws Exception {
        // The home grid (DynamicHomeGridAapter.navigateToViewType) hands on the tapped module.
        if (GRID_MODULES.containsKey(screen)) {
            intent.putExtra("DashboardSectionsResponse", homeModule(GRID_MODULES.get(screen)));
        }
        if (screen == DynamicSubModulesActivity.class) {
            // Nothing in the tree starts the sub-modules screen: it reads a module under the grid's
            // key and lists that module's sub-modules.
            intent.putExtra("DashboardSectionsResponse", homeModule("Hospitals"));
        }
        if (screen == DynamicWebViewAppActivity.class) {
            DashboardSectionsResponse portal = homeModule("City Portal");
            intent.putExtra("url", portal.getWebUrl());
            intent.putExtra("title", portal.getTitle());
        }
        if (screen == OccupancySearchActivity.class) {
            DashboardSectionsResponse parking = homeModule("Parking Occupancy");
            intent.putExtra("DashboardSectionsResponse", parking);
            intent.putExtra("title", parking.getTitle());
        }
        // BannerAdapter: the module of its cards and the rows of its list.
        if (screen == GurugramDynamicListMapViewActivity.class) {
            DashboardSectionsResponse parks = homeModule("Parks");
            intent.putExtra("DashboardSectionsResponse", parks);
            intent.putExtra("data", get("cms/1.0.0/cms-contents/citytenant.example", "{\"where\":{\"moduleId\":\"" + parks.getId() + "\"}}"));
        }
        // The add button of City Events' list (DynamicCityContactsActivity) opens its form.
        if (screen == DynamicFormActivity.class) {
            DashboardSectionsResponse events = homeModule("City Events");
            intent.putExtra("schemaObjectList", events);
            intent.putExtra("schemajson", get("cms/1.0.0/schemas/citytenant.example", "{\"where\":{\"moduleId\":\"" + events.getId() + "\"}}"));
        }
        // The form of a Hospitals entry (DynamicFormActivity) opens the grid of its dependent
        // forms; the grid opens a dependent form's list, and that list's add button its form.
        if (screen == DynamicDependantFormGridActivity.class) {
            JSONObject hospital = hospitalEntry();
            intent.putExtra("cmscontentid", hospital.getString("id"));
            intent.putExtra("title", hospital.getString("moduleType"));
            intent.putExtra("DashboardSectionsResponse", hospitalForms());
        }
        if (screen == DynamicDependantRecyclerviewActivity.class) {
            intent.putExtra("DashboardSectionsResponse", hospitalForms().get(0));
            intent.putExtra("parentContentId", hospitalEntry().getString("id"));
        }
        if (screen == DynamicNextFormActivity.class) {
            DashboardSectionsResponse beds = hospitalForms().get(0);
            intent.putExtra("cmscontentid", hospitalEntry().getString("id"));
            intent.putExtra("schemajson", get("cms/1.0.0/schemas/citytenant.example", "{\"where\":{\"moduleId\":\"" + beds.getId() + "\"}}"));
            intent.putExtra("schemaObjectList", beds);
        }
        // A row of a list (DynamicRecyclerviewAapter) opens its entry's details.
        if (screen == DynamicDetailsViewActivity.class) {
            intent.putExtras(tappedRow(homeModule("Public Toilets"), DynamicDetailsViewActivity.class));
        }
        // DynamicFormActivity, for a single-choice field (type "select") of the form's schema.
        if (screen == SelectDropdownSpinnerItemsActivity.class) {
            ArrayList<Enum> options = new ArrayList<>();
            for (String value : new String[]{"Water", "Electricity", "Roads"}) {
                Enum option = new Enum();
                option.setKey(value.toLowerCase());
                option.setValue(value);
                options.add(option);
            }
            options.sort(Comparator.comparing(Enum::getValue));
            String placeholder = RuntimeEnvironment.getApplication().getString(com.peltalia.mycity.commonresources.R.string.select_camelcase) + " Department";
            intent.putExtra("item_position", 0);
            intent.putExtra("issueName", placeholder);
            intent.putExtra("SELECTED_TEXT", placeholder);
            intent.putExtra("items_list", options);
        }
        // DynamicFormActivity, for the first level of a dependent dropdown field (type
        // "dropdown") of the form's schema.
        if (screen == DropDownSelectionActivity.class) {
            JSONObject field = new JSONObject("{\"key\":\"Ward\",\"type\":\"dropdown\","
                    + "\"defaultDropdown\":[{\"key\":\"Zone\",\"description\":\"Select zone\"},{\"key\":\"Ward\",\"description\":\"Select ward\"}],"
                    + "\"enum\":[{\"value\":\"Zone 1\"},{\"value\":\"Zone 2\"},{\"value\":\"Ward 4\",\"parentKey\":\"Zone 1\"}]}");
            JSONObject level = field.getJSONArray("defaultDropdown").getJSONObject(0);
            intent.putExtra("CURRENT_VALUE", "");
            intent.putExtra("DROPDOWN_KEY", field.getString("key"));
            intent.putExtra("DROPDOWN_PIVOT_KEY", level.optString("key"));
            intent.putExtra("DROPDOWN_ITEM_KEY", level.optString("description"));
            intent.putExtra("DATA", field.optString("enum"));
            intent.putExtra("SELECTED_TEX", level.optString("description"));
        }
    }

    /** The first Hospitals entry as the backend lists it. */
    private static JSONObject hospitalEntry() throws Exception {
        return new JSONArray(get("cms/1.0.0/cms-contents/citytenant.example", "{\"where\":{\"moduleId\":\"mod-hospitals\"}}")).getJSONObject(0);
    }

    /** The dependent forms of Hospitals (GetDashboardSectionsController.getDashboardSectionsDependantForm), flagged as DynamicDependantFormsClass flags them. */
    private static ArrayList<DashboardSectionsResponse> hospitalForms() throws IOException {
        ArrayList<DashboardSectionsResponse> forms = new ArrayList<>();
        for (DashboardSectionsResponse form : modules("{\"where\":{\"tenantId\":\"gurugram.com\",\"parentModuleId\":\"mod-hospitals\","
                + "\"platformType\":{\"inq\":[\"Mobile\",\"Mobile & Web\"]},\"moduleLevel\":\"dependentForm\"},\"include\":\"category\",\"order\":\"lastUpdated DESC\"}")) {
            forms.add(flagged(form));
        }
        return forms;
    }

    /** The extras of the intent that a tap on the first row of the module's list starts for that screen. */
    private static Bundle tappedRow(DashboardSectionsResponse module, Class<? extends Activity> target) {
        Intent open = new Intent(RuntimeEnvironment.getApplication(), DynamicRecyclerviewActivity.class).putExtra("DashboardSectionsResponse", module);
        DynamicRecyclerviewActivity list = Robolectric.buildActivity(DynamicRecyclerviewActivity.class, open).setup().get();
        RecyclerView rows = list.findViewById(R.id.dynamic_list_rv);
        MainLooper.waitFor(() -> rows.getAdapter() != null && rows.getAdapter().getItemCount() > 0);
        rows.measure(0, 0);
        rows.layout(0, 0, 480, 4000);
        List<View> views = new ArrayList<>(List.of(rows.getChildAt(0)));
        for (int i = 0; i < views.size(); i++) {
            if (views.get(i).hasOnClickListeners()) {
                views.get(i).performClick();
                Intent started = shadowOf(list).getNextStartedActivity();
                if (started != null && started.getComponent() != null && started.getComponent().getClassName().equals(target.getName())) {
                    return started.getExtras();
                }
            }
            if (views.get(i) instanceof ViewGroup) {
                for (int j = 0; j < ((ViewGroup) views.get(i)).getChildCount(); j++) {
                    views.add(((ViewGroup) views.get(i)).getChildAt(j));
                }
            }
        }
        throw new AssertionError("no row of " + module.getTitle() + " opens " + target.getSimpleName());
    }

    /**
     * The home's module of this title as the backend serves it (the home's request), flagged as
     * the home flags it.
     */
    private static DashboardSectionsResponse homeModule(String title) throws IOException {
        for (DashboardSectionsResponse module : modules("{\"where\":{\"tenantId\":\"gurugram.com\","
                + "\"platformType\":{\"inq\":[\"Mobile\",\"Mobile & Web\"]},\"moduleLevel\":\"main\"},\"include\":\"category\",\"order\":\"lastUpdated DESC\"}")) {
            if (title.equals(module.getTitle())) {
                return flagged(module);
            }
        }
        throw new AssertionError("the backend serves no module " + title);
    }

    /** A module as the screens that list modules flag it: a module that is not public needs sign-in and may do what its permissions say. */
    private static DashboardSectionsResponse flagged(DashboardSectionsResponse module) {
        module.setAuthentication(!module.isPublic());
        if (!module.isPublic() && module.getPermissions() != null) {
            for (String permission : module.getPermissions()) {
                module.setCitizenModule(module.isCitizenModule() || permission.equalsIgnoreCase("CREATE"));
                module.setCitizenUpdate(module.isCitizenUpdate() || permission.equalsIgnoreCase("UPDATE"));
                module.setCitizenDelete(module.isCitizenDelete() || permission.equalsIgnoreCase("DELETE"));
                module.setCitizenView(module.isCitizenView() || permission.equalsIgnoreCase("VIEW"));
            }
        }
        return module;
    }

    private static List<DashboardSectionsResponse> modules(String filter) throws IOException {
        return new Gson().fromJson(get("cms/1.0.0/modules/gurugram.com", filter), new TypeToken<List<DashboardSectionsResponse>>() {
        }.getType());
    }

    private static String get(String path, String filter) throws IOException {
        Request request = new Request.Builder().url("https://citizen-portal.example/" + path + "?filter="
                + URLEncoder.encode(filter, StandardCharsets.UTF_8.name())).build();
        try (Response response = new OkHttpClient().newCall(request).execute()) {
            return response.body().string();
        }
    }
}
