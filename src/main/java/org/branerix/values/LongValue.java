/*
 * Wraps a primitive long and converts it to and from the other numeric types, boxed objects and
 * text using Java's casts and parsing. Text output uses the DecimalFormat set through setFormat,
 * or Long.toString when none is set.
 */
package org.branerix.values;

import java.text.DecimalFormat;
import java.text.FieldPosition;
import java.text.Format;

public class LongValue extends Value
{
   protected long value_;
   protected DecimalFormat decimalFormat_;
   protected FieldPosition fieldPosition_;

   protected Value doClone() {
      return ValueFactory.getInstance().createLongValue(value_);
   }

   // Format

   public void setFormat(Format format) {
      decimalFormat_ = (DecimalFormat)format;
      fieldPosition_ = new FieldPosition(0);
   }

   // Double

   public double getDouble() {
      // Longs beyond 2^53 may round: 9007199254740993L reads as 9007199254740992.0.
      return value_;
   }

   public void setDouble(double value) {
      // Truncates toward zero, so 2.9 gives 2; values past the long range clamp to its limits.
      value_ = (long)value;
   }

   // Float

   public float getFloat() {
      return value_;
   }

   public void setFloat(float value) {
      value_ = (long)value;
   }

   // Int

   public int getInt() {
      // Keeps the low 32 bits, so 4294967297L becomes 1.
      return (int)value_;
   }

   public void setInt(int value) {
      value_ = value;
   }

   // Long

   public long getLong() {
      return value_;
   }

   public void setLong(long value) {
      value_ = value;
   }

   // Object

   public Object getObject() {
      return new Long(value_);
   }

   public void setObject(Object object) {
      if (object instanceof java.lang.Number) {
         // Number.longValue truncates fractions, so a Double 2.9 gives 2.
         value_ = ((java.lang.Number)object).longValue();
      } else if (object instanceof String) {
         setString((String)object);
      } else {
         String msg = "Can't convert " + object.getClass().getName() + " to int";
         throw new java.lang.ClassCastException(msg);
      }
   }

   // Short

   public short getShort() {
      return (short)value_;
   }

   public void setShort(short value) {
      value_ = value;
   }

   // String

   public String getString() {
      return ((decimalFormat_ == null) ?
            Long.toString(value_) : getString(new StringBuffer()).toString());
   }

   public StringBuffer getString(StringBuffer buf) {
      if (decimalFormat_ == null) {
         buf.append(Long.toString(value_));
      } else {
         decimalFormat_.format(value_, buf, fieldPosition_);
      }
      return buf;
   }

   public void setString(String value) {
      // Accepts only integer text; "2.5" throws NumberFormatException.
      value_ = Long.parseLong(value);
   }

   // LongValue

   public LongValue() {
      super();
      dataType_ = java.sql.Types.BIGINT;
   }

   public LongValue(long value) {
      this();
      value_ = value;
   }
}
