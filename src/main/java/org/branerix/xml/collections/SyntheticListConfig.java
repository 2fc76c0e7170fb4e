/*
 * Adds a range attribute to the collection configuration and applies it to the synthetic list. The
 * range is set before the common collection setup registers the list and initializes its children.
 * Subclasses install the concrete list as impl.
 */
package org.branerix.xml.collections;

import java.util.List;

import org.branerix.BranerixException;
import org.branerix.Globals;
import org.branerix.collections.SyntheticList;

public class SyntheticListConfig extends CollectionConfig
{
  private String range_ = null;

  protected void doInitialize() throws BranerixException
  {
    SyntheticList impl = getSyntheticListImpl();

    // An absent or empty range leaves the list's own range unchanged.
    if( ! Globals.emptyString( range_ ) )
    {
      impl.setRange( range_ );
    }

    super.doInitialize();
  }

  public boolean setAttribute( String name, Object value )
  {
    if( super.setAttribute( name, value ) )
      return true;

    if( name.equals( "range" ) )
    {
      setRange( (String) value );
    }
    else return false;
    return true;
  }

  protected void doGetSupportedAttrs( List names )
  {
    super.doGetSupportedAttrs( names );
    names.add( "range" );
  }

  public SyntheticList getSyntheticListImpl()
  {
    // The cast throws ClassCastException if a subclass installs a collection that is not a
    // SyntheticList.
    return (SyntheticList) getCollectionImpl();
  }

  public String getRange()
  {
    return range_;
  }

  public void setRange( String range )
  {
    range_ = range;
  }
}
