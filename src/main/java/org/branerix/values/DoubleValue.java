/*
 * Wraps a primitive double and converts it to and from the other numeric types, boxed objects and
 * text using plain Java casts and parsing. An optional DecimalFormat set through setFormat
 * controls the text form; without one, Double.toString is used.
 */
package org.branerix.values;

import java.text.DecimalFormat;
import java.text.FieldPosition;
import java.text.Format;

public class DoubleValue extends Value
{
   public static final String DEFAULT_DOUBLE_FORMAT = "0.000000";

   protected double value_;
   protected DecimalFormat decimalFormat_;
   /**
    * Created together with the format in setFormat and reused by every formatted call.
    */
   protected FieldPosition fieldPosition_;

   protected Value doClone() {
      return ValueFactory.getInstance().createDoubleValue(value_);
   }

   // Format

   public void setFormat(Format format) {
      // A Format that isn't a DecimalFormat throws ClassCastException here.
      decimalFormat_ = (DecimalFormat)format;
      fieldPosition_ = new FieldPosition(0);
   }

   // Double

   public double getDouble() {
      return value_;
   }

   public void setDouble(double value) {
      value_ = value;
   }

   // Float

   public float getFloat() {
      return (float)value_;
   }

   public void setFloat(float value) {
      value_ = value;
   }

   // Int

   public int getInt() {
      // The cast truncates toward zero: 2.9 gives 2 and -2.9 gives -2; NaN gives 0, and values
      // past the int range clamp to its limits.
      return (int)value_;
   }

   public void setInt(int value) {
      value_ = value;
   }

   // Long

   public long getLong() {
      return (long)value_;
   }

   public void setLong(long value) {
      value_ = value;
   }

   // Object

   public Object getObject() {
      return new Double(value_);
   }

   public void setObject(Object object) {
      if (object instanceof java.lang.Number) {
         value_ = ((java.lang.Number)object).doubleValue();
      } else if (object instanceof String) {
         setString((String)object);
      } else {
         String msg = "Can't convert " + object.getClass().getName() + " to double";
         throw new java.lang.ClassCastException(msg);
      }
   }

   // Short

   public short getShort() {
      // Narrowing goes through int first, so 40000.0 becomes int 40000 and then wraps to short
      // -25536.
      return (short)value_;
   }

   public void setShort(short value) {
      value_ = value;
   }

   // String

   public String getString() {
      // The formatted path reuses getString(StringBuffer) on a new buffer; without a format, 1.0
      // gives "1.0".
      return ((decimalFormat_ == null) ?
            Double.toString(value_) : getString(new StringBuffer()).toString());
   }

   public StringBuffer getString(StringBuffer buf) {
      if (decimalFormat_ == null) {
         buf.append(Double.toString(value_));
      } else {
         decimalFormat_.format(value_, buf, fieldPosition_);
      }
      return buf;
   }

   public void setString(String value) {
      // Throws NumberFormatException for text that isn't a double; the format plays no part in
      // parsing.
      value_ = Double.parseDouble(value);
   }

   // DoubleValue

   public DoubleValue() {
      super();
      dataType_ = java.sql.Types.DOUBLE;
   }

   public DoubleValue(double value) {
      this();
      value_ = value;
   }
}
