/*
 * Pins the behaviour of DateUtils' three helpers: strict parsing with a fixed error message,
 * lenient normalising to a pattern with "" for anything unusable, and day differences counted on
 * the default zone's calendar.
 */
package com.mirilin.read3.rules;

import com.mirilin.read3.base.DateUtils;

import org.junit.Test;

import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.TimeZone;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

/** DateUtils: parsing, normalising and whole days. */
public class DateUtilsTest {

    @Test
    public void parsesAndRefusesDates() {
        // GregorianCalendar months are 0-based; 2024 is a leap year, so 29 February must parse.
        assertEquals(new GregorianCalendar(2024, Calendar.FEBRUARY, 29).getTime(),
                DateUtils.parseDate("2024-02-29", "yyyy-MM-dd"));
        try {
            // The pattern demands dashes, so dotted input fails with a RuntimeException carrying
            // the message below.
            DateUtils.parseDate("29.02.2024", "yyyy-MM-dd");
            fail("parsed a date in another format");
        } catch (RuntimeException e) {
            assertEquals("日期转化错误", e.getMessage());
        }
    }

    @Test
    public void dateToStringNormalisesAndGivesEmptyOnNothing() {
        assertEquals("2024-01-05", DateUtils.dateToString("2024-1-5"));
        assertEquals("2024-01-05", DateUtils.dateToString("2024-01-05 10:20:30"));
        assertEquals("2024/01/05", DateUtils.dateToString("2024/1/5", "yyyy/MM/dd"));
        // An empty pattern falls back to the yyyy-MM-dd default.
        assertEquals("2024-01-05", DateUtils.dateToString("2024-1-5", ""));
        assertEquals("", DateUtils.dateToString(""));
        assertEquals("", DateUtils.dateToString(null));
        assertEquals("", DateUtils.dateToString("五号"));
    }

    /** Days are counted on the calendar of the device's zone, not on UTC days. */
    @Test
    public void differentDaysCountsCalendarDaysOfTheZone() {
        // The default zone is saved and restored in finally so the change does not leak into other
        // tests.
        TimeZone zone = TimeZone.getDefault();
        try {
            TimeZone.setDefault(TimeZone.getTimeZone("Asia/Shanghai"));
            long midnight = 19_723L * 86_400_000L; // 2024-01-01T00:00Z, 08:00 in Shanghai
            long hour = 3_600_000L;
            // 07:00 and 09:00 Shanghai time on 1 January, the same calendar day, give 0.
            assertEquals(0, DateUtils.differentDays(new Date(midnight - hour), new Date(midnight + hour)));
            // 23:00 on 1 January and 01:00 on 2 January are only two hours apart but on different
            // days, so 1; swapped they give -1.
            assertEquals(1, DateUtils.differentDays(new Date(midnight + 15 * hour), new Date(midnight + 17 * hour)));
            assertEquals(-1, DateUtils.differentDays(new Date(midnight + 17 * hour), new Date(midnight + 15 * hour)));
            assertEquals(31, DateUtils.differentDays(new Date(midnight), new Date(midnight + 31 * 24 * hour)));
            // A null date gives 0 instead of throwing.
            assertEquals(0, DateUtils.differentDays(null, new Date(midnight)));
        } finally {
            TimeZone.setDefault(zone);
        }
    }
}
