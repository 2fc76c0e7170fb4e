/*
 * Wraps a primitive int and converts it to and from the other numeric types, boxed objects and
 * text using Java's casts and parsing. Text output uses the DecimalFormat set through setFormat,
 * or Integer.toString when none is set.
 */
package org.branerix.values;

import java.text.DecimalFormat;
import java.text.FieldPosition;
import java.text.Format;

public class IntValue extends Value
{
   protected int value_;
   protected DecimalFormat decimalFormat_;
   protected FieldPosition fieldPosition_;

   protected Value doClone() {
      return ValueFactory.getInstance().createIntValue(value_);
   }

   // Format

   public void setFormat(Format format) {
      decimalFormat_ = (DecimalFormat)format;
      fieldPosition_ = new FieldPosition(0);
   }

   // Double

   public double getDouble() {
      return value_;
   }

   public void setDouble(double value) {
      // Truncates toward zero, so 3.7 gives 3; values past the int range clamp to
      // Integer.MIN_VALUE or Integer.MAX_VALUE.
      value_ = (int)value;
   }

   // Float

   public float getFloat() {
      // Float keeps 24 bits of precision, so larger ints may round: 16777217 reads as 16777216.
      return value_;
   }

   public void setFloat(float value) {
      value_ = (int)value;
   }

   // Int

   public int getInt() {
      return value_;
   }

   public void setInt(int value) {
      value_ = value;
   }

   // Long

   public long getLong() {
      return value_;
   }

   public void setLong(long value) {
      // Keeps the low 32 bits, so 4294967297L becomes 1.
      value_ = (int)value;
   }

   // Object

   public Object getObject() {
      return new Integer(value_);
   }

   public void setObject(Object object) {
      if (object instanceof java.lang.Number) {
         // Number.intValue narrows the same way as the setters, so a Double 3.7 gives 3.
         value_ = ((java.lang.Number)object).intValue();
      } else if (object instanceof String) {
         setString((String)object);
      } else {
         String msg = "Can't convert " + object.getClass().getName() + " to int";
         throw new java.lang.ClassCastException(msg);
      }
   }

   // Short

   public short getShort() {
      // Keeps the low 16 bits, so 40000 becomes -25536.
      return (short)value_;
   }

   public void setShort(short value) {
      value_ = value;
   }

   // String

   public String getString() {
      return ((decimalFormat_ == null) ?
            Integer.toString(value_) : getString(new StringBuffer()).toString());
   }

   public StringBuffer getString(StringBuffer buf) {
      if (decimalFormat_ == null) {
         buf.append(Integer.toString(value_));
      } else {
         decimalFormat_.format(value_, buf, fieldPosition_);
      }
      return buf;
   }

   public void setString(String value) {
      // Accepts only integer text; "3.5" throws NumberFormatException.
      value_ = Integer.parseInt(value);
   }

   // IntValue

   public IntValue() {
      super();
      dataType_ = java.sql.Types.INTEGER;
   }

   public IntValue(int value) {
      this();
      value_ = value;
   }
}
