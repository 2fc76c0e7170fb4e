/*
 * Takes one value from a nested iterator and stores its underlying object in the context under the
 * element's id. When there are no children it stores an empty ValueList instead.
 */
package org.branerix.xml.collections;

import org.branerix.BranerixException;
import org.branerix.collections.BranerixIterator;
import org.branerix.collections.ValueList;
import org.branerix.values.Value;
import org.branerix.xml.BranerixConfig;
import org.branerix.xml.ElementBase;

public class ValueListConfig extends ElementBase
{
  ////////////////
  // Branerix methods
  ////////////////

  public ValueListConfig()
  {
  }

  protected void doInitialize() throws BranerixException
  {
    // Children are initialized first, so the iterator's impl exists before it is read.
    initializeElements();
    if( getElements().size() > 0 )
    {
      // Only the first child is used, and this cast assumes it is an iterator; beyond the base
      // class's elements, addElement keeps only iterators.
      IteratorConfig config = (IteratorConfig) getElement( 0 );
      BranerixIterator iterator = config.getIteratorImpl();
      // Pulling the value advances that iterator by one.
      Value value = iterator.getNextValue();
      setInContext( getId() , value.getObject() );
    }
      else
      {
        setInContext( getId(), new ValueList() );
      }
    
  }

  public boolean addElement( BranerixConfig element )
  {
    if( super.addElement( element ) )
      return true;

    boolean result = true;
    if( element instanceof IteratorConfig )
      getElements().add( element );
    else result = false;

    return result;
  }
}
