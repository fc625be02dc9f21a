package com.peltalia.mycity.cfog.interactor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Context;

import com.peltalia.mycity.cfog.contracts.CFogSensorContracts;
import com.peltalia.mycity.cfog.entities.HistoryEntity;
import com.peltalia.mycity.cfog.entities.ponds.PlatformSensorLog;

import java.time.Instant;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import standin.StandInServer;

/**
 * The pond sensor history, fetched by the app's interactor over HTTPS from the farm service's
 * data connector (the stand-in backend holds a pond sensor's day-wise averages).
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class CFogHistoryGraphInteractorTest {

    @Before
    public void startBackend() {
        StandInServer.ensureStarted();
    }

    @Test
    public void pondHistoryHoldsTheSensorDaysOfTheChosenRange() throws Exception {
        Output output = new Output();
        long from = Instant.parse("2026-12-05T00:00:00Z").toEpochMilli();
        long to = Instant.parse("2026-12-13T00:00:00Z").toEpochMilli();

        new CFogHistoryGraphInteractor(output).getHistory(RuntimeEnvironment.getApplication(), "AQ-1001",
                String.valueOf(from), String.valueOf(to), "AquaFog");

        assertTrue("no answer", output.done.await(60, TimeUnit.SECONDS));
        assertNull(output.error);
        assertEquals(2, output.logs.size());
        for (PlatformSensorLog log : output.logs) {
            assertEquals("AQ-1001", log.getDeviceId());
        }
        assertEquals(23.8f, output.logs.get(0).getAvgdotemp(), 0.001f);
        assertEquals(7.7f, output.logs.get(1).getPhvalue(), 0.001f);
    }

    private static final class Output implements CFogSensorContracts.InteractionOutput {
        final CountDownLatch done = new CountDownLatch(1);
        volatile List<PlatformSensorLog> logs;
        volatile String error;

        @Override
        public void onhistoryDataFailure(String message) {
            error = message;
            done.countDown();
        }

        @Override
        public void onHistoryDataSuccess(Context context, List<HistoryEntity> response) {
            error = "answered as device history";
            done.countDown();
        }

        @Override
        public void onHistoryDataSuccesss(Context context, List<PlatformSensorLog> response) {
            logs = response;
            done.countDown();
        }
    }
}
