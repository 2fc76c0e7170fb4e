/*
 * Parses a date-time written as year/month/day with a fractional second. The calendar must show
 * 15:30:00.500, and the vector must keep the month as written (5), the hour of the day, and half a
 * second as 500 milliseconds. Malformed text parses to null.
 */
package org.branerix.util;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import java.text.SimpleDateFormat;
import java.util.Calendar;

import org.junit.Test;

public class TimeConstantTest
{
    @Test
    public void vectorsHoldTheMonthAsWrittenTheHourOfDayAndFractionsOfASecond()
    {
        Calendar cal = TimeConstant.parse("2003/5/1 15:30:00.5").toCalendar();
        assertEquals("2003-05-01 15:30:00.500",
            new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS").format(cal.getTime()));
        assertArrayEquals(new int[] { 2003, 5, 1, 15, 30, 0, 500 }, TimeConstant.calendarToVector(cal));
        // A letter inside the seconds makes the parse give null.
        assertNull(TimeConstant.parse("0:0:1x5"));
    }
}
