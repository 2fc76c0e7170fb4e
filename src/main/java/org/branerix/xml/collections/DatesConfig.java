/*
 * Configures a synthetic list of dates by installing a new Dates collection as impl; range and
 * collection attributes come from the superclasses.
 */
package org.branerix.xml.collections;

import org.branerix.collections.Dates;

public class DatesConfig extends SyntheticListConfig
{
  public DatesConfig()
  {
    setImpl( new Dates() );
  }

  public Dates getDatesImpl()
  {
    return (Dates) getImpl();
  }

  public void setDatesImpl( Dates dates )
  {
    setImpl( dates );
  }
}
