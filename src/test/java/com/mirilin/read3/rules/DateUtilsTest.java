package com.mirilin.read3.rules;

import com.mirilin.read3.base.DateUtils;

import org.junit.Test;

import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

/** DateUtils as the first commit wrote it: parsing, normalising and whole UTC days. */
public class DateUtilsTest {

    @Test
    public void parsesAndRefusesDates() {
        assertEquals(new GregorianCalendar(2024, Calendar.FEBRUARY, 29).getTime(),
                DateUtils.parseDate("2024-02-29", "yyyy-MM-dd"));
        try {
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
        assertEquals("2024-01-05", DateUtils.dateToString("2024-1-5", ""));
        assertEquals("", DateUtils.dateToString(""));
        assertEquals("", DateUtils.dateToString(null));
        assertEquals("", DateUtils.dateToString("五号"));
    }

    @Test
    public void differentDaysCountsWholeUtcDays() {
        long midnight = 19_723L * 86_400_000L; // 2024-01-01T00:00Z
        long hour = 3_600_000L;
        assertEquals(1, DateUtils.differentDays(new Date(midnight - hour), new Date(midnight + hour)));
        assertEquals(0, DateUtils.differentDays(new Date(midnight + hour), new Date(midnight + 23 * hour)));
        assertEquals(-1, DateUtils.differentDays(new Date(midnight + hour), new Date(midnight - hour)));
        assertEquals(31, DateUtils.differentDays(new Date(midnight), new Date(midnight + 31 * 24 * hour)));
        assertEquals(0, DateUtils.differentDays(null, new Date(midnight)));
        assertEquals(0, DateUtils.differentDays(new Date(midnight), null));
    }
}
