package org.branerix.util;

import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.apache.log4j.Logger;
import org.branerix.Globals;

/**
 * Holds a time as seven fields in FIELDS order: year, month, day, hour, minute, second and
 * millisecond.
 */
public class TimeConstant extends IntVector {

    // Constructors

    public TimeConstant() {}

    public TimeConstant(int[] vector) {
	super(vector);
    }

    public TimeConstant(Date date) {
	super(dateToVector(date));
    }

    public TimeConstant getClone() {
	return new TimeConstant(cloneVector());
    }

    // Parsing operations

    public static TimeConstant parse(String value) {
	// Tries each format in turn and returns null when none matches. Matching needs the whole
	// string.
	TimeConstant result = 
	    parseDateTime(value);
	if (result == null) {
	    result = parseDate(value);
	}
	if (result == null) {
	    result = parseTime(value);
	}
	if (result == null) {
	    result = parseChar(value);
	}
	return result;
    }

    public static TimeConstant parseDateTime(String value) {
	return parseVector(DATETIME_REGEX_PATTERN, 
			   DATETIME_GROUP_INDEXES, 
			   DATETIME_FIELD_INDEXES,
			   value);
    }

    public static TimeConstant parseDate(String value) {
	return parseVector(DATE_REGEX_PATTERN, 
			   DATE_GROUP_INDEXES, 
			   DATE_FIELD_INDEXES,
			   value);
    }

    public static TimeConstant parseTime(String value) {
	return parseVector(TIME_REGEX_PATTERN, 
			   TIME_GROUP_INDEXES, 
			   TIME_FIELD_INDEXES,
			   value);
    }

    public static TimeConstant parseVector(String pattern, 
					   int[] groupIndexes,
					   int[] fieldIndexes,
					   String value) {
	// The pattern is compiled again on every call.
	Pattern p = 
	    Pattern.compile(pattern);
	Matcher m = p.matcher(value);
	if (!m.matches()) {
	    return null;
	}
	int[] vector = new int[NFIELDS];
	for (int i=0; i<groupIndexes.length; ++i) {
	    // An optional group that did not match returns null, and its field stays 0.
	    String v = m.group(groupIndexes[i]);
	    int field = fieldIndexes[i];
	    if (debugEnabled_) {
		logger_.debug("field[" + field + "] = " + v);
	    }
	    if (v != null) {
		// Throws NumberFormatException for digits outside int range. The fraction of a second
		// is read as a decimal fraction, so ".5" gives 500 milliseconds.
		vector[field] = (field == NFIELDS - 1)
		    ? (int) Math.round(Double.parseDouble("0." + v) * 1000)
		    : Integer.valueOf(v).intValue();
	    }
	}
	return new TimeConstant(vector);
    }

    // time intervals: 1y, 1M, 1d, 1H, 1m, 1s, 1S

    public static TimeConstant parseChar(String value) {
	// "5m" sets minute index 4 to 5, while "5M" sets month index 1. A lowercase m means minutes.
	Pattern p = Pattern.compile(CHAR_REGEX_PATTERN); // 1H, 1y, 1S
	Matcher m = p.matcher(value);
	if (!m.matches()) {
	    return null;
	}
	int[] vector = new int[NFIELDS];
	String v = m.group(1);
	String formatChar = m.group(2);		
	Integer field = 
	    (Integer)fieldmap_.get(formatChar);
	int index = field.intValue();
	vector[index] = Integer.valueOf(v).intValue();
	return new TimeConstant(vector);
    }

    // Conversion operations

    public static Calendar vectorToCalendar(Calendar calendar, int[] vector) {
	// Fields not in FIELDS keep whatever the calendar already held. The vector holds the month as
	// written, from 1, and the calendar counts it from 0.
	for (int i=0; i<NFIELDS; ++i) {
	    calendar.set(FIELDS[i], (FIELDS[i] == Calendar.MONTH) ? vector[i] - 1 : vector[i]);
	    if (i == 0) {
		// Makes the calendar recompute its fields
		calendar.get(FIELDS[i]);
	    }
	}
	return calendar;
    }

    public static int[] calendarToVector(Calendar cal) {
	int[] vector = new int[NFIELDS];
	for (int i=0; i<NFIELDS; ++i) {
	    // Calendar.MONTH counts from 0, so the month is raised by 1 to read as written. The hour
	    // is the 24-hour field.
	    vector[i] = (FIELDS[i] == Calendar.MONTH) ? cal.get(FIELDS[i]) + 1 : cal.get(FIELDS[i]);
	}
	return vector;
    }

    public static int[] dateToVector(Date date) {
	Calendar cal = Calendar.getInstance();
	cal.setTime(date);
	return calendarToVector(cal);
    }

    // Arithmetic operations

    public static void add(Calendar calendar, TimeConstant tc) {
	add(calendar, tc.getVector());
    }

    public static void add(Calendar calendar, int[] vector) {
	// We go from the least significant dimension to
	// the most significant dimension.
	for (int i=NFIELDS-1; i>=0; --i) {
	    calendar.add(FIELDS[i], vector[i]);
	}
    }

    public static void subtract(Calendar c1, Calendar c2) {
	// The vector is a fresh array, so c2 is not changed. Only c1 moves back by c2's field values.
	int[] vector = calendarToVector(c2);
	multiply(vector, -1);
	add(c1, vector);
    }

    public long getTimeInMillis() {
	return getTimeInMillis(this);
    }

    public static long getTimeInMillis(TimeConstant tc) {
	int[] vector = tc.getVector();
	long result = 0;
	for (int i=0; i<NFIELDS; ++i) {
	    // Approximate: a month counts as 30 days and a year as 365. "1d" gives 86,400,000. The
	    // long multiplier avoids int overflow.
	    result += (vector[i] * MSECS[i]);
	}
	return result;
    }

    // Conversions

    public Calendar toCalendar() {
	return toCalendar(getVector());
    }

    public static Calendar toCalendar(int[] vector) {
	// Starts from the current time, so any field left out of the vector comes from now.
	return vectorToCalendar(Calendar.getInstance(), vector);
    }

    // Other

    public String toString() {
	return Globals.toString(getVector());
    }

    public static String toString(Calendar calendar) {
	TimeConstant tc = 
	    new TimeConstant(calendarToVector(calendar));
	return tc.toString();
    }

    // Local (private) class data
    private static final String DIGIT = 
	"-?\\d+";

    /**
       Regular expression pattern for matching dates.
    **/
    public static final String DATE_REGEX_PATTERN = 
	"(" + DIGIT + ")" + "/" + "(" + DIGIT + ")" + "/" + "(" + DIGIT + ")";

    /**
       Regular expression pattern for matching time.
    **/
    public static final String TIME_REGEX_PATTERN = 
	"(" + DIGIT + ")" + ":" + "(" + DIGIT + ")" + ":" + "(" + DIGIT + ")" +
	"(" + "\\." + "(\\d+)" + ")?";

    /**
       Regular expression pattern for matching date and time.
    **/
    public static final String DATETIME_REGEX_PATTERN = 
	"(" + DIGIT + ")" + "/" + "(" + DIGIT + ")" + "/" + "(" + DIGIT + ")" +
	"\\s+" +
	"(" + DIGIT + ")" + ":" + "(" + DIGIT + ")" + ":" + "(" + DIGIT + ")" +
	"(" + "\\." + "(\\d+)" + ")?";

    /**
     * Group 7 wraps the optional fraction, and group 8 holds its digits, which go to the
     * millisecond field.
     */
    public static final int[] DATETIME_GROUP_INDEXES =
    { 1, 2, 3, 4, 5, 6, 8 };

    public static final int[] DATETIME_FIELD_INDEXES =
    { 0, 1, 2, 3, 4, 5, 6 };

    public static final int[] DATE_GROUP_INDEXES =
    { 1, 2, 3 };

    public static final int[] DATE_FIELD_INDEXES =
    { 0, 1, 2 };

    /**
     * "10:30:15.250" gives {0,0,0,10,30,15,250}. Group 5 holds the fraction digits.
     */
    public static final int[] TIME_GROUP_INDEXES =
    { 1, 2, 3, 5 };

    public static final int[] TIME_FIELD_INDEXES =
    { 3, 4, 5, 6 };

    /**
       Regular expression pattern for matching time periods.
    **/
    public static final String CHAR_REGEX_PATTERN = 
    "(" + DIGIT + ")" + "(y|M|d|H|m|s|S)";


    /**
     * Index-aligned with FIELDS and MSECS. The map built below turns a unit character into that
     * shared index.
     */
    public static final String[] FORMAT_CHARS = 
    { "y", "M", "d", "H", "m", "s", "S" };

    public static final int[] FIELDS = 
    { Calendar.YEAR, Calendar.MONTH, Calendar.DAY_OF_MONTH,     
      Calendar.HOUR_OF_DAY,  Calendar.MINUTE, Calendar.SECOND, 
      Calendar.MILLISECOND };

    public static final int NFIELDS = FIELDS.length;

    private static final long MSEC_SECOND = 1000;
    private static final long MSEC_MINUTE = 60 * MSEC_SECOND;
    private static final long MSEC_HOUR   = 60 * MSEC_MINUTE;
    private static final long MSEC_DAY    = 24 * MSEC_HOUR;
    private static final long MSEC_MONTH  = 30 * MSEC_DAY;
    private static final long MSEC_YEAR   = 365 * MSEC_DAY;

    /**
     * Must stay in the same order as FIELDS, because getTimeInMillis multiplies by index.
     */
    public static final long[] MSECS = 
    { MSEC_YEAR,  MSEC_MONTH, MSEC_DAY, MSEC_HOUR, MSEC_MINUTE,
      MSEC_SECOND,   1 };

    protected static Map fieldmap_;
    static {
	// Set up the unit to field conversion map
	fieldmap_ = new HashMap();
	for (int i=0; i<FORMAT_CHARS.length; ++i) {
	    fieldmap_.put(FORMAT_CHARS[i], new Integer(i));
	}
    }

    protected static Logger logger_ =
        Logger.getLogger(TimeConstant.class.getName());
    /**
     * Read once when the class loads, so parseVector logging ignores later level changes.
     */
    protected static boolean debugEnabled_ = logger_.isDebugEnabled();

}
