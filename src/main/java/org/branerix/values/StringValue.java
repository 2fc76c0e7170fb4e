/*
 * Stores text and converts it on each read: numeric getters parse it with the wrapper classes, and
 * setters store toString output. Dates go through DateValue's default date-time text. Parse
 * failures surface as the parsing methods' own exceptions.
 */
package org.branerix.values;

import java.util.Date;

public class StringValue extends Value
{
   protected String value_;

   protected Value doClone() {
      return ValueFactory.getInstance().createStringValue(value_);
   }

   // Date

   public Date getDate() {
      // Reads the default date-time format that setDate writes.
      return DateValue.stringToDate(value_);
   }

   public void setDate(Date date) {
      // The text drops milliseconds, so a date with a nonzero millisecond part comes back
      // different through getDate.
      value_ = DateValue.dateToString(date);
   }

   // Double

   public double getDouble() {
      // Parsed on every call; text that isn't a number throws NumberFormatException.
      return Double.parseDouble(value_);
   }

   public void setDouble(double value) {
      value_ = Double.toString(value);
   }

   // Float

   public float getFloat() {
      return Float.parseFloat(value_);
   }

   public void setFloat(float value) {
      value_ = Float.toString(value);
   }

   // Int

   public int getInt() {
      return Integer.parseInt(value_);
   }

   public void setInt(int value) {
      value_ = Integer.toString(value);
   }

   // Long

   public long getLong() {
      return Long.parseLong(value_);
   }

   public void setLong(long value) {
      value_ = Long.toString(value);
   }

   // Object

   public Object getObject() {
      return value_;
   }

   public void setObject(Object object) {
      // Only a String is accepted; a Number such as an Integer throws ClassCastException rather
      // than being converted.
      if (object instanceof String) {
         setString((String)object);
      } else {
         String msg = "Can't convert " + object.getClass().getName() + " to String";
         throw new java.lang.ClassCastException(msg);
      }
   }

   // Short

   public short getShort() {
      // Out-of-range text such as "40000" throws NumberFormatException instead of wrapping.
      return Short.parseShort(value_);
   }

   public void setShort(short value) {
      value_ = Short.toString(value);
   }

   // String

   public String getString() {
      return value_;
   }

   public StringBuffer getString(StringBuffer buf) {
      // A null value appends the four characters "null".
      buf.append(value_);
      return buf;
   }

   public void setString(String value) {
      value_ = value;
   }

   // StringValue

   public StringValue() {
      super();
      dataType_ = java.sql.Types.VARCHAR;
   }

   public StringValue(String value) {
      this();
      value_ = value;
   }
}
