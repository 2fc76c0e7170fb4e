/*
 * ObjectValue specialised to hold a ValueList, keeping the OTHER data type from ObjectValue. It
 * declares its own value_ that hides the inherited one and overrides each ObjectValue accessor to
 * use it.
 */
package org.branerix.values;

import org.branerix.collections.ValueList;

public class ValueListValue extends ObjectValue
{
   protected ValueList value_;

   protected Value doClone() {
      ValueList value = null;
      if (null != value_) {
         // The copy gets the list's own clone rather than the same reference.
         value = (ValueList)value_.clone();
      }
      return ValueFactory.getInstance().createValueListValue(value);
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
      // A non-ValueList object throws ClassCastException from this cast.
      setValueList((ValueList)object);
   }

   // ValueList

   public ValueList getValueList() {
      return value_;
   }

   public void setValueList(ValueList value) {
      if (null == value) {
         // A null list is ignored and the current one kept.
         return;
      }
      if (value instanceof ValueList) {
         value_ = value;
      } else {
         throw new RuntimeException(
            "ValueListValue: can't set a " +  value.getClass().getName());
      }
   }

   // ValueListValue

   public ValueListValue() {
      super();
   }

   public ValueListValue(ValueList value) {
      this();
      value_ = value;
   }
}
