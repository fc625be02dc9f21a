package com.peltalia.mycity.cfog.presenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.net.ConnectivityManager;

import com.peltalia.mycity.cfog.contracts.CFogDashboardContracts;
import com.peltalia.mycity.cfog.entities.cfoglogin.CFogDiseasesResponse;
import com.peltalia.mycity.cfog.entities.ponds.Pond;
import com.peltalia.mycity.cfog.entities.ponds.PondResponse;
import com.peltalia.mycity.commonresources.R;
import com.peltalia.mycity.utils.helper.AppPreferences;

import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * The dashboard presenter asking for the farmer's ponds without a connection (the screen test
 * CFogScreensTest takes the online path).
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class CFogDashboardPresenterTest {

    private final Context context = RuntimeEnvironment.getApplication();

    private Screen askPonds(String mobile, String productType) throws InterruptedException {
        new AppPreferences().setUDMobileNumber(context, mobile);
        Screen screen = new Screen();
        new CFogDashboardPresenter(screen, screen).getPonds(context, productType);
        assertTrue("no answer", screen.done.await(60, TimeUnit.SECONDS));
        return screen;
    }

    @Test
    public void offlineTheScreenIsToldToCheckTheConnection() throws Exception {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(manager).setActiveNetworkInfo(null);
        Screen screen = askPonds("+919876500031", "AquaFog");
        assertEquals(context.getString(R.string.please_check_internet_connection), screen.message);
    }

    private static final class Screen implements CFogDashboardContracts.View, CFogDashboardContracts.Router {
        final CountDownLatch done = new CountDownLatch(1);
        volatile PondResponse ponds;
        volatile String message;

        @Override
        public void showUserDetails(PondResponse pondResponse) {
            ponds = pondResponse;
            done.countDown();
        }

        @Override
        public void showMessage(String text) {
            message = text;
            done.countDown();
        }

        @Override
        public void showDiseasesFailureResponse(String diseasesResponse) {
        }

        @Override
        public void showDiseasesSuccessResponse(List<CFogDiseasesResponse> reports) {
        }

        @Override
        public void navigateToDetailsScreen(Context context, Pond pondDetials) {
        }

        @Override
        public void navigateToNotificationsScreen(Context context, String loginAuth) {
        }
    }
}
