/*
 * Base of the typed values. It holds a java.sql.Types code and gives every typed accessor a
 * default: getters return zero, false or null, and setters do nothing, so each subclass overrides
 * only the conversions it supports. getBigDecimal and setBigDecimal throw
 * UnsupportedOperationException instead. clone gets a copy from the subclass through doClone and
 * then copies the type code. Static helpers map five type codes to and from lower-case names, and
 * ValueFactory reads names through stringToDataType.
 */
package org.branerix.values;

import java.math.BigDecimal;
import java.sql.Time;
import java.sql.Timestamp;
import java.text.Format;
import java.util.Calendar;
import java.util.Date;

import org.apache.log4j.Logger;
import org.branerix.BranerixException;
import org.branerix.collections.ValueList;

public abstract class Value implements Cloneable
{
   /**
    * Set to NULL here and then replaced by each subclass constructor.
    */
   protected int dataType_;
   protected Logger logger_ =
       Logger.getLogger(getClass().getName());
   protected  boolean debugEnabled_ = logger_.isDebugEnabled();

   public Object clone() {
      Value result = doClone();
      // doClone builds through the factory, whose constructors set the subclass's default type, so
      // this line carries over a type changed with setDataType.
      result.setDataType(getDataType());
      return result;
   }

   protected abstract Value doClone();

   public String toString() {
      // Returns null whenever getString does, for example for a NullValue or an empty ObjectValue.
      return getString();
   }
   
   public Value() {
      super();
      dataType_ = java.sql.Types.NULL;
   }

   public int getDataType() {
      return dataType_;
   }
   protected void setDataType(int value) {
      dataType_ = value;
   }

   // Format

   public Format getFormat() {
      return null;
   }

   public void setFormat(Format format) {
   }

   // BigDecimal

   public BigDecimal getBigDecimal() {
      String type = null;
      // Codes outside the five named ones make dataTypeToString throw; the exception is swallowed,
      // so for a NullValue the message reads "can't convert null to big decimal."
      try {
         type = dataTypeToString(dataType_);
      } catch (BranerixException e) {
      }
      throw new UnsupportedOperationException(
         "can't convert " + type + " to big decimal.");
   }

   public void setBigDecimal(BigDecimal value) {
      String type = null;
      try {
         type = dataTypeToString(dataType_);
      } catch (BranerixException e) {
      }
      throw new UnsupportedOperationException(
         "can't convert big decimal to " + type);
   }

   // Boolean

   public boolean getBoolean() {
      return false;
   }

   /**
    * Base setters ignore their input, so for example setBoolean on an IntValue leaves its value
    * unchanged.
    */
   public void setBoolean(boolean value) {
   }

   // Byte

   public byte getByte() {
      return 0;
   }

   public void setByte(byte value) {
   }

   // Bytes

   public byte[] getBytes() {
      return null;
   }

   public void setBytes(byte[] value) {
   }

   // Calendar

   public Calendar getCalendar() {
      return null;
   }

   public void setCalendar(Calendar value) {
   }

   // Date

   public Date getDate() {
      return null;
   }

   public void setDate(Date value) {
   }

   // Double

   public double getDouble() {
      return 0.0;
   }

   public void setDouble(double value) {
   }

   // Float

   public float getFloat() {
      return 0;
   }

   public void setFloat(float value) {
   }

   // Int

   public int getInt() {
      return 0;
   }

   public void setInt(int value) {
   }

   // Long

   public long getLong() {
      return 0;
   }

   public void setLong(long value) {
   }

   // Object

   public Object getObject() {
      return null;
   }

   public void setObject(Object object) {
   }

   // Short

   public short getShort() {
      return 0;
   }

   public void setShort(short value) {
   }

   // String

   public String getString() {
      return null;
   }

   public StringBuffer getString(StringBuffer buf) {
      // Appends nothing and returns buf as given.
      return buf;
   }

   public void setString(String value) {
   }

   // Time

   public Time getTime() {
      return null;
   }

   public void setTime(Time value) {
   }

   // Timestamp

   public Timestamp getTimestamp() {
      return null;
   }

   public void setTimestamp(Timestamp value) {
   }

   // ValueList

   public ValueList getValueList() {
      return null;
   }

   public void setValueList(ValueList value) {
   }

   // dataType to and from string

   public static String dataTypeToString(int dataType) throws BranerixException {
      String result = null;
      
      // Only these five codes have names; NULL and OTHER throw below.
      switch (dataType) {
      case java.sql.Types.BIGINT:
         result = "long";
         break;
      case java.sql.Types.INTEGER:
         result = "int";
         break;
      case java.sql.Types.DOUBLE:
         result = "double";
         break;
      case java.sql.Types.DATE:
         result = "date";
         break;
      case java.sql.Types.VARCHAR:
         result = "string";
         break;
      }
      if (result == null) {
         throw new BranerixException("unsupported datatype: " + dataType);
      }
      return result;
   }

   public static int stringToDataType(String dataType) throws BranerixException {
      // A null or empty name maps to NULL, and createValue then returns a NullValue.
      int result = java.sql.Types.NULL;
      if ((dataType != null) && (dataType.length() != 0)) {
         // Matching ignores case, so "DATE" and "date" both give Types.DATE, the inverse of
         // dataTypeToString.
         if (dataType.equalsIgnoreCase("date")) {
            result = java.sql.Types.DATE;
         } else if (dataType.equalsIgnoreCase("double")) {
            result = java.sql.Types.DOUBLE;
         } else if (dataType.equalsIgnoreCase("int")) {
            result = java.sql.Types.INTEGER;
         } else if (dataType.equalsIgnoreCase("long")) {
            result = java.sql.Types.BIGINT;
         } else if (dataType.equalsIgnoreCase("string")) {
            result = java.sql.Types.VARCHAR;
         } else {
            throw new BranerixException("unsupported datatype: " + dataType);
         }
      }
      return result;
   }
}
