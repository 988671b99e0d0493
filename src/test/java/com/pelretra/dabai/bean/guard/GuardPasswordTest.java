package com.pelretra.dabai.bean.guard;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

/**
 * The validity window of a stored password (seconds; loopTime in hours, 0 = no repeat): open from
 * its start to its end, an end of 0 never closing it; a repeating window opens again one period
 * later for as long as it lasted.
 */
public class GuardPasswordTest {

    private static final long HOUR = 3600;

    private static GuardPassword window(long start, long end, int loopHours) {
        return new GuardPassword(null, "13800138000", "135246", start, end, 255, loopHours, 7, "Nanny");
    }

    private static long now() {
        return System.currentTimeMillis() / 1000;
    }

    @Test
    public void aOneOffWindowHoldsFromItsStartToItsEndAndAnEndOfZeroNeverCloses() {
        assertTrue(window(now() - HOUR, now() + HOUR, 0).betweenTime());
        assertFalse(window(now() + HOUR, now() + 2 * HOUR, 0).betweenTime());
        assertFalse(window(now() - 2 * HOUR, now() - HOUR, 0).betweenTime());
        assertTrue(window(now() - HOUR, 0, 0).betweenTime());
    }

    @Test
    public void aWeeklyWindowOpensAgainEachWeekForAsLongAsItLasted() {
        long week = 168 * HOUR;
        // two hours each week, first three weeks ago: open now and then, closed outside those hours
        assertTrue(window(now() - 3 * week - HOUR, now() - 3 * week + HOUR, 168).betweenTime());
        assertFalse(window(now() - 3 * week + HOUR, now() - 3 * week + 3 * HOUR, 168).betweenTime());
        assertFalse(window(now() - 3 * week - 3 * HOUR, now() - 3 * week - HOUR, 168).betweenTime());
        // a weekly window whose first opening is still ahead is closed
        assertFalse(window(now() + HOUR, now() + 2 * HOUR, 168).betweenTime());
    }
}
