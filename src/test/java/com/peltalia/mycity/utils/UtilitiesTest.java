package com.peltalia.mycity.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import org.robolectric.RuntimeEnvironment;

import com.peltalia.mycity.utils.helper.ServiceHelper;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;
import java.util.TimeZone;

@RunWith(RobolectricTestRunner.class)
// The app class needs the whole app; these rules need only a plain application.
@Config(application = android.app.Application.class)
public class UtilitiesTest {

    private TimeZone savedZone;

    @Before
    public void setZone() {
        savedZone = TimeZone.getDefault();
        TimeZone.setDefault(TimeZone.getTimeZone("Asia/Kolkata"));
    }

    @After
    public void restoreZone() {
        TimeZone.setDefault(savedZone);
    }

    @Test
    public void serverTimeStampsAreReadAsUtcAndShownInLocalTime() throws Exception {
        assertEquals("02 Jan, 20 08:34", Utilities.getDateinDesiredFormat(Utilities.SERVER_DATE_FORMAT,
                "dd MMM, yy HH:mm", "2020-01-02T03:04:05.678"));
        assertEquals("not a date", Utilities.getDateinDesiredFormat(Utilities.SERVER_DATE_FORMAT, "dd MMM", "not a date"));
        assertEquals(1577934245678L, Utilities.getDateAsLong("2020-01-02T03:04:05.678"));
        assertThrows(ParseException.class, () -> Utilities.getDateAsLong("02/01/2020"));
        assertEquals("2020-01-02T03:04:05.678Z", Utilities.getDate(1577934245678L, "yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", true));
    }

    @Test
    public void eventDateTimesAreReadAsWritten() {
        // 10:00 in Kolkata is 04:30 UTC; the trailing fraction and zone letter are ignored.
        assertEquals(1577937600000L, Utilities.convertStringDateToMillis("2020-01-02T09:30:00.000Z"));
        assertEquals(0L, Utilities.convertStringDateToMillis(""));
        assertEquals(1577923200000L, Utilities.convertStringDateToMillis("Jan 02, 2020", "MMM dd, yyyy", true));
        assertEquals("02 Jan 2020", Utilities.getDateTimeUTC("2020-01-02T23:30:00"));
        assertEquals("Jan 05, 2020", Utilities.getFormattedMonthDate("05/01/2020"));
    }

    @Test
    public void passDatesAreShownAsDayMonthYearAndCountedInDays() {
        assertEquals("02/01/2020", Utilities.getFormattedDate("2020-01-02 03:04:05"));
        assertEquals("05/03/2021", Utilities.getFormattedDate("05/03/2021"));
        assertEquals("01/03/2020", Utilities.getFormattedDateAfterAdding("2020-02-27 10:00:00", 3));
        assertEquals("garbage", Utilities.getFormattedDateAfterAdding("garbage", 3));
        assertTrue(Utilities.isFirstDateGreater("2020-01-02 03:04:06", "2020-01-02 03:04:05"));
        assertFalse(Utilities.isFirstDateGreater("2020-01-02 03:04:05", "2020-01-02 03:04:05"));
        assertFalse(Utilities.isFirstDateGreater("garbage", "2020-01-02 03:04:05"));

        SimpleDateFormat display = new SimpleDateFormat(Utilities.DISPLAY_DATE_FORMAT, Locale.ENGLISH);
        Calendar day = Calendar.getInstance();
        assertTrue("the last valid day is today", Utilities.isValidityAvailable(display.format(day.getTime())));
        day.add(Calendar.DAY_OF_MONTH, -1);
        assertFalse(Utilities.isValidityAvailable(display.format(day.getTime())));
        assertFalse(Utilities.isValidityAvailable(""));
    }

    @Test
    public void timeAgoAndDistances() {
        Context context = RuntimeEnvironment.getApplication();
        long now = System.currentTimeMillis();
        assertEquals("5 minutes ago", Utilities.getTimeAgo(now - 5 * 60 * 1000 - 500, context));
        assertEquals("yesterday", Utilities.getTimeAgo(now - 30 * 60 * 60 * 1000L, context));
        assertNull("future times have no phrase", Utilities.getTimeAgo(now + 60 * 60 * 1000L, context));
        assertNull("no stamp gives no phrase", Utilities.getTimeAgo(0L, context));
        assertEquals("0.00 km", Utilities.distance(28.4595, 77.0266, 28.4595, 77.0266));
        // One degree of latitude is about 111.19 km.
        assertEquals("111.19 km", Utilities.distance(28.0, 77.0, 29.0, 77.0));
    }

    @Test
    public void serviceErrorsGiveTheServersMessageOrTheDefault() {
        assertEquals("OTP expired", ServiceHelper.handleServiceError("{\"message\":\"OTP expired\"}"));
        assertEquals("Invalid token", ServiceHelper.handleServiceError("{\"error\":{\"statusCode\":401,\"message\":\"Invalid token\"}}"));
        assertEquals("Not found", ServiceHelper.handleServiceError("{\"error\":\"Not found\"}"));
        assertEquals("Name is required", ServiceHelper.handleServiceError("{\"errors\":[{\"message\":\"Name is required\"}]}"));
        assertEquals(ServiceHelper.DEFAULT_ERROR_MESSAGE, ServiceHelper.handleServiceError("{\"status\":500}"));
        assertEquals(ServiceHelper.DEFAULT_ERROR_MESSAGE, ServiceHelper.handleServiceError("<html>Bad gateway</html>"));
        assertEquals(ServiceHelper.DEFAULT_ERROR_MESSAGE, ServiceHelper.handleServiceError(""));
    }

    @Test
    public void expiredEndDates() {
        assertTrue(TimeUtil.isDateExpired("2001-01-01T00:00:00"));
        assertFalse(TimeUtil.isDateExpired("2999-01-01T00:00:00"));
        assertFalse("no end date never expires", TimeUtil.isDateExpired(""));
    }
}
