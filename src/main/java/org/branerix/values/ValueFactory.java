/*
 * Single shared factory that builds every Value subclass, used both by callers and by each
 * subclass's doClone. Type names are turned into java.sql.Types codes by Value.stringToDataType,
 * and the code then selects the class to build. The initial-value variants pass the object to the
 * new value's setObject, which does the conversion. ObjectValue and ValueListValue have no type
 * code here and are built only through their own methods.
 */
package org.branerix.values;

import java.util.Calendar;
import java.util.Date;

import org.branerix.BranerixException;
import org.branerix.collections.ValueList;

public class ValueFactory
{
   private static ValueFactory instance_;

   private ValueFactory() {
      super();
   }

   public static ValueFactory getInstance() {
      // Creation happens under the class lock so that concurrent first calls build one instance.
      synchronized (ValueFactory.class) {
         if (null == instance_) {
            instance_ = new ValueFactory();
         }
      }
      return instance_;
   }
   
   public Value createValue(String datatype) throws BranerixException
   {
      // Unknown names throw BranerixException; a null or empty name yields a NullValue.
      return createValue(Value.stringToDataType(datatype));
   }
   
   public Value createValue(String datatype, Object initialValue)
         throws BranerixException {
      return createValue(Value.stringToDataType(datatype), initialValue);
   }
   
   public Value createValue(int datatype) throws BranerixException
   {
      Value result = null;
      
      // Codes without a case, such as Types.OTHER, return null.
      switch (datatype) {
         case java.sql.Types.BIGINT:
            result = createLongValue();
            break;
         case java.sql.Types.DATE:
            result = createDateValue();
            break;
         case java.sql.Types.DOUBLE:
            result = createDoubleValue();
            break;
         case java.sql.Types.INTEGER:
            result = createIntValue();
            break;
         case java.sql.Types.NULL:
            result = createNullValue();
            break;
         case java.sql.Types.VARCHAR:
             result = createStringValue();
             break;
      }
      return result;
   }

   public Value createValue(int datatype, Object initialValue)
         throws BranerixException {
      Value value = createValue(datatype);
      // A null result from an unknown code skips the conversion and is returned as null. A
      // NullValue keeps the base no-op setObject, so the initial value is dropped. Example:
      // createValue("int", "42") builds an IntValue and setString stores 42.
      if (null != value) {
         value.setObject(initialValue);
      }
      return value;
   }

   // NullValue
   
   public NullValue createNullValue() {
      return new NullValue();
   }
   
   // IntValue
   
   public IntValue createIntValue() {
      return new IntValue();
   }
   
   public IntValue createIntValue(int value) {
      return new IntValue(value);
   }
   
   // LongValue
   
   public LongValue createLongValue() {
      return new LongValue();
   }
    
   public LongValue createLongValue(long value) {
      return new LongValue(value);
   }
    
   // DoubleValue
   
   public DoubleValue createDoubleValue() {
      return new DoubleValue();
   }
   
   public DoubleValue createDoubleValue(double value) {
      return new DoubleValue(value);
   }
   
   // StringValue
   
   public StringValue createStringValue() {
      return new StringValue();
   }
   
   public StringValue createStringValue(String value) {
      return new StringValue(value);
   }
   
   // DateValue
   
   public DateValue createDateValue() {
      return new DateValue();
   }
   
   public DateValue createDateValue(long value) {
      // Milliseconds since the epoch, wrapped in a Date.
      return createDateValue(new Date(value));
   }
   
   public DateValue createDateValue(Date value) {
      return new DateValue(value);
   }
   
   public DateValue createDateValue(Calendar value) {
      // The DateValue keeps this Calendar object itself, not a copy.
      return new DateValue(value);
   }
    
   public DateValue createDateValue(String value) {
      // Text matching none of DateValue's default patterns leaves the calendar unset.
      return new DateValue(value);
   }
   
   // ObjectValue
   
   public ObjectValue createObjectValue() {
      return new ObjectValue();
   }
    
   public ObjectValue createObjectValue(Object value) {
      return new ObjectValue(value);
   }
   
   // ValueListValue
   
   public ValueListValue createValueListValue() {
      return new ValueListValue();
   }
   
   public ValueListValue createValueListValue(ValueList value) {
      return new ValueListValue(value);
   }
}
