/*
 * Holds any object with data type OTHER; getString uses the object's toString, or returns null
 * when empty.
 */
package org.branerix.values;

public class ObjectValue extends Value
{
   protected Object value_;

   protected Value doClone() {
      // The clone holds the same object reference, not a copy.
      return ValueFactory.getInstance().createObjectValue(value_);
   }

   // String

   public String getString() {
      return ((value_ == null) ? null : value_.toString());
   }

   // Object

   public Object getObject() {
      return value_;
   }

   public void setObject(Object object) {
      value_ = object;
   }
   
   // ObjectValue

   public ObjectValue() {
      super();
      dataType_ = java.sql.Types.OTHER;
   }

   public ObjectValue(Object value) {
      this();
      value_ = value;
   }
}
