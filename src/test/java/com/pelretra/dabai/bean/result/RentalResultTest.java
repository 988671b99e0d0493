/*
 * Checks how RentalResult, built from JSON holding only paydate, turns a UTC stamp into epoch
 * millis, a local date string and a day group id. The default time zone is switched to
 * Asia/Shanghai (UTC+8) before each test and restored after, because all three results depend on
 * it.
 */
package com.pelretra.dabai.bean.result;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import com.google.gson.Gson;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import java.util.TimeZone;

/** Rent payments as the server sends them (UTC stamps) are shown and grouped by the user's local day. */
public class RentalResultTest {

    private TimeZone saved;

    @Before
    public void chinaTime() {
        // Kept so restore() can put back the JVM-wide default for tests that run later.
        saved = TimeZone.getDefault();
        TimeZone.setDefault(TimeZone.getTimeZone("Asia/Shanghai"));
    }

    @After
    public void restore() {
        TimeZone.setDefault(saved);
    }

    private static RentalResult paidAt(String utc) {
        return new Gson().fromJson("{\"paydate\":\"" + utc + "\"}", RentalResult.class);
    }

    @Test
    public void paymentDayIsTheLocalDayOfTheUtcStamp() {
        RentalResult lateEvening = paidAt("2020-05-01T16:30:00.000Z");
        // 16:30Z on 1 May is 00:30 on 2 May in UTC+8; getLongTime keeps the instant itself,
        // 1588350600000, while the date string shows the local day.
        assertEquals(1588350600000L, (long) lateEvening.getLongTime());
        assertEquals("2020-05-02", lateEvening.getPaydate());
    }

    @Test
    public void paymentsOfOneLocalDayShareTheirGroupId() {
        long may2Early = paidAt("2020-05-01T16:30:00.000Z").getTimeID();
        long may2Noon = paidAt("2020-05-02T04:00:00.000Z").getTimeID();
        long may1Late = paidAt("2020-05-01T15:59:00.000Z").getTimeID();
        assertEquals(may2Early, may2Noon);
        assertNotEquals(may2Early, may1Late);
        // 1588348800000 is 16:00Z on 1 May, local midnight of 2 May, 30 minutes before the first
        // stamp; 15:59Z falls just before it, so it belongs to 1 May.
        assertEquals(1588348800000L, may2Early);
    }
}
