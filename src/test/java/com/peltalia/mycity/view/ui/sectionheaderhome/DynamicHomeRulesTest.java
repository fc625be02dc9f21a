package com.peltalia.mycity.view.ui.sectionheaderhome;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.GridView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.peltalia.mycity.R;
import com.peltalia.mycity.service.model.response.dashboard.DashboardSectionsResponse;
import com.peltalia.mycity.view.adapter.AdapterUtils;
import com.peltalia.mycity.view.adapter.DynamicHomeGridAapter;
import com.peltalia.mycity.view.ui.ComingSoonActivity;
import com.peltalia.mycity.signup.view.ui.LoginActivity;

import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import host.MainLooper;
import host.ShadowRetrofitPlatform;
import standin.StandInServer;

/**
 * The home's rules on the modules it is given: how they are grouped, ordered and flagged, and
 * where a tap on one leads.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowRetrofitPlatform.class)
public class DynamicHomeRulesTest {

    private DynamicSectionHomeAppActivity home;

    @Before
    public void openHome() {
        StandInServer.ensureStarted();
        home = Robolectric.buildActivity(DynamicSectionHomeAppActivity.class).setup().get();
        final ViewGroup sections = home.findViewById(R.id.customOptionLL);
        MainLooper.waitFor(() -> sections.getChildCount() > 0);
        shadowOf(home).clearNextStartedActivities();
    }

    private static List<DashboardSectionsResponse> modules(String json) {
        return new Gson().fromJson(json.replace('\'', '"'), new TypeToken<List<DashboardSectionsResponse>>() {
        }.getType());
    }

    @Test
    public void modulesAreGroupedByCategoryInItsOrderAndSortedByTitleWithTheirRights() {
        List<DashboardSectionsResponse> modules = modules("["
                + "{'id':'m1','title':'zeta','description':'d','uiType':1,'permissions':['VIEW','create'],'category':{'id':'b','name':'Second','order':2}},"
                + "{'id':'m2','title':'beta','description':'d','uiType':1,'isPublic':true,'category':{'id':'a','name':'First','order':1}},"
                + "{'id':'m3','title':'Loose','description':'d','uiType':1},"
                + "{'id':'m4','title':'Alpha','description':'d','uiType':1,'permissions':['update','DELETE'],'category':{'id':'b','name':'Second','order':2}}]");
        home.onSuccess(modules);

        // A module without a category is not shown.
        assertEquals(List.of("First", "Second"), DynamicHomeJobsTest.shownSections(home, false));
        assertEquals(List.of(List.of("beta"), List.of("Alpha", "zeta")), DynamicHomeJobsTest.shownSections(home, true));
        // A public module needs no sign-in; the others take their rights from the permissions.
        assertFalse(modules.get(1).isAuthentication());
        DashboardSectionsResponse zeta = modules.get(0);
        assertTrue(zeta.isAuthentication() && zeta.isCitizenView() && zeta.isCitizenModule());
        assertFalse(zeta.isCitizenUpdate() || zeta.isCitizenDelete());
        DashboardSectionsResponse alpha = modules.get(3);
        assertTrue(alpha.isCitizenUpdate() && alpha.isCitizenDelete());
        assertFalse(alpha.isCitizenView() || alpha.isCitizenModule());
        assertEquals("No city events available !", AdapterUtils.appendTitle(modules("[{'title':'City Events'}]").get(0), new StringBuilder("No "), " available !"));
    }

    private Intent tap(DashboardSectionsResponse module) {
        DynamicHomeGridAapter grid = new DynamicHomeGridAapter(home, List.of(module), true);
        grid.getView(0, null, new GridView(home)).findViewById(R.id.image_layout).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return shadowOf(home).getNextStartedActivity();
    }

    @Test
    public void aTapOpensByUiTypeAndAGuestIsAskedToSignInFirst() {
        List<DashboardSectionsResponse> modules = modules("["
                + "{'id':'m1','title':'Soon','description':'d','uiType':38,'isPublic':true},"
                + "{'id':'m2','title':'Notice','description':'d','uiType':14,'isPublic':true},"
                + "{'id':'m3','title':'Nothing','description':'d','uiType':27,'isPublic':true},"
                + "{'id':'m4','title':'Nearby','description':'d','uiType':40,'isPublic':true},"
                + "{'id':'m5','title':'Toilets','description':'d','uiType':1,'isCitizenView':true,'isAuthentication':true}]");

        assertEquals(ComingSoonActivity.class.getName(), tap(modules.get(0)).getComponent().getClassName());
        Intent details = tap(modules.get(1));
        assertEquals(DynamicDetailsViewActivity.class.getName(), details.getComponent().getClassName());
        assertEquals(14, details.getIntExtra("UITYPE", 0));
        assertEquals("m2", details.getStringExtra("moduleId"));
        assertNull(tap(modules.get(2)));
        assertEquals(DynamicListMapViewActivity.class.getName(), tap(modules.get(3)).getComponent().getClassName());

        // A guest tapping a module that needs sign-in gets the sign-in question; yes leads to the
        // login screen, which then opens the module's screen.
        assertNull(tap(modules.get(4)));
        Dialog question = ShadowDialog.getLatestDialog();
        assertTrue(question.isShowing());
        question.findViewById(R.id.positive_btn).performClick();
        Intent login = shadowOf(home).getNextStartedActivity();
        assertNotNull(login);
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
        assertEquals(DynamicRecyclerviewActivity.class.getName(), login.getStringExtra("className"));
    }
}
