/*
 * Holds a point in time as a lazily created Calendar and converts it to and from Date, epoch
 * milliseconds and text. Text goes through the DateFormat given to setFormat. When no format is
 * set, the static helpers apply their defaults: calendarToString writes DEFAULT_DATETIME_FORMAT,
 * and stringToCalendar tries the date-time, date and time patterns in that order. The Calendar
 * field is the state that the date, number and text accessors share, and ValueFactory builds both
 * new instances and clones.
 */
package org.branerix.values;

import java.text.DateFormat;
import java.text.FieldPosition;
import java.text.Format;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;

import org.apache.log4j.Logger;

public class DateValue extends Value
{
   public static final String DEFAULT_DATE_FORMAT = "dd/MM/yyyy";
   public static final String DEFAULT_TIME_FORMAT = "HH:mm:ss";
   public static final String DEFAULT_DATETIME_FORMAT = "dd/MM/yyyy HH:mm:ss";

   protected static Logger staticLogger_ =
            Logger.getLogger(DateValue.class.getName());
   /**
    * Read once when the class loads, so a later change of log level does not switch the parse
    * messages below on or off.
    */
   protected static boolean staticDebugEnabled_ = staticLogger_.isDebugEnabled();

   protected String formatPattern_;
   /**
    * Null until setFormat is called; getString and setString then fall back to the static
    * defaults.
    */
   protected DateFormat dateFormat_;
   /**
    * Created on first use by getCalendar; getDate and getObject return null while it is still
    * unset.
    */
   protected Calendar calendar_;

   protected Value doClone() {
      Calendar cal = null;
      if (null != calendar_) {
         // The calendar is cloned so the copy and the original can change independently; the
         // format is not carried over, and Value.clone copies only the data type.
         cal = (Calendar)getCalendar().clone();
      }
      return ValueFactory.getInstance().createDateValue(cal);
   }

   // Format

   public void setFormat(Format format) {
      // A Format that isn't a DateFormat throws ClassCastException here.
      dateFormat_ = (DateFormat)format;
   }

   // Calendar

   public Calendar getCalendar() {
      if (calendar_ == null) {
         // A first call with no calendar yet creates one holding the current time, so getLong on a
         // fresh DateValue returns the present instant.
         calendar_ = createCalendar();
      }
      return calendar_;
   }

   public void setCalendar(Calendar calendar) {
      // Stores the caller's Calendar itself, so later setDate or setLong calls change the caller's
      // object too.
      calendar_ = calendar;
   }

   // Date

   public Date getDate() {
      // Unlike the other getters this one does not create a calendar, so an unset value reads as
      // null rather than the current time.
      return ((calendar_ == null) ? null : calendar_.getTime());
   }

   public void setDate(Date date) {
      // Updates the existing calendar in place instead of replacing it.
      getCalendar().setTime(date);
   }

   // Long

   public long getLong() {
      return getCalendar().getTimeInMillis();
   }

   public void setLong(long value) {
      getCalendar().setTimeInMillis(value);
   }


   // Object

   public Object getObject() {
      return getDate();
   }

   public void setObject(Object object) {
      if (object instanceof Calendar) {
         setCalendar((Calendar)object);
      } else if (object instanceof Date) {
         setDate((Date)object);
      } else if (object instanceof Long) {
         setLong(((Long)object).longValue());
      } else if (object instanceof String) {
         setString((String)object);
      } else {
         String msg = "Can't convert " + object.getClass().getName() + " to date";
         throw new java.lang.ClassCastException(msg);
      }
   }

   // String

   public String getString() {
      return calendarToString(getCalendar(), dateFormat_);
   }

   public StringBuffer getString(StringBuffer buf) {
      return calendarToString(getCalendar(), dateFormat_, buf);
   }

   public void setString(String value) {
      // Replaces the calendar with the parse result; text that matches no pattern leaves calendar_
      // null, so getDate then returns null.
      calendar_ = stringToCalendar(value, dateFormat_);
   }

   // DateValue

   public DateValue() {
      super();
      // Overrides the NULL type set by Value, so dataTypeToString reports "date".
      dataType_ = java.sql.Types.DATE;
   }

   public DateValue(Calendar calendar) {
      this();
      setCalendar(calendar);
   }

   public DateValue(Date date) {
      this();
      setDate(date);
   }

   public DateValue(String value) {
      this();
      setString(value);
   }

   // Static

   public static String dateToString(Date date) {
      return calendarToString(createCalendar(date));
   }

   public static String calendarToString(Calendar cal) {
      return calendarToString(cal, null);
   }

   /**
    * A null format writes DEFAULT_DATETIME_FORMAT, the first form that stringToCalendar reads.
    */
   public static String calendarToString(Calendar cal, DateFormat df) {
      if (df == null) {
         df = new SimpleDateFormat(DEFAULT_DATETIME_FORMAT);
      }
      return df.format(cal.getTime());
   }

   public static StringBuffer calendarToString(Calendar cal, DateFormat df,
         StringBuffer buf) {
      if (df == null) {
         df = new SimpleDateFormat(DEFAULT_DATETIME_FORMAT);
      }
      // The FieldPosition only receives field offsets, which are discarded; the text is appended
      // to buf and buf is returned.
      return df.format(cal.getTime(), buf, new FieldPosition(0));
   }

   /**
    * Throws IllegalArgumentException when nothing matches.
    */
   public static Date stringToDate(String value)
   {
      Calendar cal = stringToCalendar(value);
      if (cal == null) {
         throw new IllegalArgumentException("bad datetime value: " + value);
      }
      return cal.getTime();
   }
   public static Calendar stringToCalendar(String value)
   {
      return stringToCalendar(value, null);
   }

   /**
    * Returns null when nothing matches. Parsing with a ParsePosition reports failure as null
    * instead of throwing. A match on a leading part of the string succeeds, and the rest of the
    * string is ignored. A given format is the only one tried; without one DEFAULT_DATETIME_FORMAT,
    * DEFAULT_DATE_FORMAT and DEFAULT_TIME_FORMAT are tried in turn.
    */
   public static Calendar stringToCalendar(String value, DateFormat df)
   {
      Date date = null;
      DateFormat f = null;

      // try date and time
      f = (df == null) ? new SimpleDateFormat(DEFAULT_DATETIME_FORMAT) : df;
      // Each attempt gets a new ParsePosition(0) so parsing starts at the first character;
      // SimpleDateFormat is lenient by default, so a day of 32 rolls into the next month instead
      // of failing.
      date = f.parse(value, new java.text.ParsePosition(0));
      if (date != null) {
         if (staticDebugEnabled_) {
            staticLogger_.debug(
               "stringToCalendar: match on datetime for " + value + " -> " + f.format(date));
         }
         return createCalendar(date);
      }
      if (df != null) {
         return null;
      }

      // try just date
      f = new SimpleDateFormat(DEFAULT_DATE_FORMAT);
      // Text in date-only form fails the pattern above, which needs a space and a time after the
      // year; here the time fields come out as midnight.
      date = f.parse(value, new java.text.ParsePosition(0));
      if (date != null) {
         if (staticDebugEnabled_) {
            staticLogger_.debug("stringToCalendar: match on date for " + value + " -> " + f.format(date));
         }
         return createCalendar(date);
      }

      // try just time
      f = new SimpleDateFormat(DEFAULT_TIME_FORMAT);
      // Text like "12:30:00" reaches this point because the earlier patterns read "12" as the day
      // and then fail on the colon where they expect a slash.
      date = f.parse(value, new java.text.ParsePosition(0));
      if (date != null) {
         if (staticDebugEnabled_) {
            staticLogger_.debug("stringToCalendar: match on time for " + value + " -> " + f.format(date));
         }
         return createCalendar(date);
      }

      return null;
   }

   public static Calendar createCalendar() {
      // GregorianCalendar in the default time zone and locale, set to the current time.
      return new GregorianCalendar();
   }

   public static Calendar createCalendar(Date date) {
      Calendar result = createCalendar();
      result.setTime(date);
      return result;
   }
}
