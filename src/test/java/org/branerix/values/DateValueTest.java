/*
 * Checks how DateValue turns strings into calendars and dates. Without a format, several default
 * forms are tried in turn; with a format, only that one is tried. Text that does not parse gives
 * null from stringToCalendar and an exception from stringToDate. A StringValue must read back the
 * date it wrote.
 */
package org.branerix.values;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.fail;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

import org.branerix.collections.Dates;
import org.junit.Test;

public class DateValueTest
{
    /**
     * Formats in the default zone; Output is not used here.
     */
    private static String format(Calendar cal, String pattern)
    {
        return new SimpleDateFormat(pattern).format(cal.getTime());
    }

    @Test
    public void withoutFormatTheDefaultFormsAreTriedInTurn()
    {
        // Day comes first: "01/02/2003" is 1 February 2003. A date without a time falls at
        // midnight, and a time alone parses too.
        assertEquals("2003-02-01 04:05:06",
            format(DateValue.stringToCalendar("01/02/2003 04:05:06"), "yyyy-MM-dd HH:mm:ss"));
        assertEquals("2003-02-01 00:00:00",
            format(DateValue.stringToCalendar("01/02/2003"), "yyyy-MM-dd HH:mm:ss"));
        assertEquals("04:05:06", format(DateValue.stringToCalendar("04:05:06"), "HH:mm:ss"));
        assertNull(DateValue.stringToCalendar("no date"));
    }

    @Test
    public void datesThatDoNotParseAreReported()
    {
        try
        {
            // Unlike stringToCalendar, stringToDate throws instead of returning null.
            DateValue.stringToDate("no date");
            fail();
        }
        catch (IllegalArgumentException e)
        {
            assertEquals("bad datetime value: no date", e.getMessage());
        }
        try
        {
            // The bad end of the range surfaces when the iterator is made, as a RuntimeException
            // whose cause carries the date error.
            new Dates("[01/01/2000, later]").iterator();
            fail();
        }
        catch (RuntimeException e)
        {
            assertEquals("bad datetime value: later", e.getCause().getMessage());
        }
    }

    @Test
    public void aGivenFormatIsTheOnlyOneTried()
    {
        SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd");
        // The given pattern parses its own form, and the default day-first form is then refused.
        assertEquals("2003-02-01", format(DateValue.stringToCalendar("2003-02-01", df), "yyyy-MM-dd"));
        assertNull(DateValue.stringToCalendar("01/02/2003", df));
    }

    @Test
    public void stringValueReadsBackTheDateItWrites()
    {
        // A StringValue writes a date in the same day-first form with time, so getDate gives back
        // an equal Date.
        Date date = DateValue.stringToDate("01/02/2003 04:05:06");
        StringValue value = new StringValue();
        value.setDate(date);
        assertEquals("01/02/2003 04:05:06", value.getString());
        assertEquals(date, value.getDate());
    }
}
