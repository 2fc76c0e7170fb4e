/*
 * Empty value: keeps Value's NULL data type and all base accessors.
 */
package org.branerix.values;

public class NullValue extends Value
{
   protected Value doClone() {
      return ValueFactory.getInstance().createNullValue();
   }
}
