/*
 * Configures a synthetic list of ints by installing a new Ints collection as impl; range and
 * collection attributes come from the superclasses.
 */
package org.branerix.xml.collections;

import org.branerix.collections.Ints;

public class IntsConfig extends SyntheticListConfig
{
  public IntsConfig()
  {
    setImpl( new Ints() );
  }

  public Ints getIntsImpl()
  {
    return (Ints) getImpl();
  }

  public void setIntsImpl( Ints ints )
  {
    setImpl( ints );
  }
}
