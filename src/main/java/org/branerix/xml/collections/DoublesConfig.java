/*
 * Configures a synthetic list of doubles by installing a new Doubles collection as impl; range and
 * collection attributes come from the superclasses.
 */
package org.branerix.xml.collections;

import org.branerix.collections.Doubles;

public class DoublesConfig extends SyntheticListConfig
{
  public DoublesConfig()
  {
    setImpl( new Doubles() );
  }

  public Doubles getDoublesImpl()
  {
    return (Doubles) getImpl();
  }

  public void setDoublesImpl( Doubles doubles )
  {
    setImpl( doubles );
  }
}
