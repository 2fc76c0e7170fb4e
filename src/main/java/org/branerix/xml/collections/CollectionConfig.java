/*
 * Reads a collection element's datatype, limit, repeat and format attributes into fields, and
 * accepts only iterator elements as children beyond what the base class takes. At initialization
 * it copies the stored values onto the collection object a subclass has placed as impl. It then
 * registers that collection in the context under the element's id and initializes the nested
 * iterators. The impl must be set before doInitialize runs, since getCollectionImpl casts it.
 */
package org.branerix.xml.collections;

import java.util.List;

import org.branerix.BranerixException;
import org.branerix.Globals;
import org.branerix.collections.BranerixCollection;
import org.branerix.values.Value;
import org.branerix.xml.BranerixConfig;
import org.branerix.xml.ElementBase;

/**
 * This class implements a container for iterators.
 *
 * A collection is essentially a template for an Iterator.  
 * BranerixCollection's subclasses represent collections of
 * different types of values.
 */
public class CollectionConfig extends ElementBase
{
  /**
   * Null means the attribute was absent, and doInitialize then leaves the collection's own
   * datatype untouched; repeat_ and formatPattern_ are handled the same way.
   */
  private Integer datatype_ = null;
  private Integer limit_ = null;
  private Boolean repeat_ = null;
  private String formatPattern_ = null;

  ////////////////
  // Branerix methods
  ////////////////

  public CollectionConfig()
  {
  }

  protected void doInitialize() throws BranerixException
  {
    BranerixCollection collection = getCollectionImpl();

    if( ! Globals.emptyString( getId() ) )
    {
      collection.setId( getId() );
    }

    if( getDataType() != null )
	collection.setDataType( getDataType() );

    // Unlike the other settings, the limit is passed even when no limit attribute was given, so
    // the collection receives null in that case.
    collection.setLimit( getLimit() );

    if( getRepeat() != null )
	collection.setRepeat( getRepeat() );

    if( ! Globals.emptyString( formatPattern_ ) )
	collection.setFormatPattern( formatPattern_ );

    // The collection is registered before the children are initialized, so nested elements run
    // with it already in context.
    setInContext( getId(), collection );
    initializeElements();
  }

  public boolean addElement( BranerixConfig element )
  {
    // The base class gets the first chance; of the elements it declines, only iterators are kept,
    // and anything else is refused with false.
    if( super.addElement( element ) )
	return true;

    boolean result = true;
    if( element instanceof IteratorConfig )
	getElements().add( element );

    else result = false;

    return result;
  }

  public boolean setAttribute( String name, Object value )
  {
    if( super.setAttribute( name, value ) )
	return true;

    // Each recognised name returns true after storing its value; names not handled here or by the
    // base class return false.
    if( name.equals( "datatype" ) )
    {
      setDataType( (String) value );
    }
    else if( name.equals( "limit" ) )
    {
      setLimit( (String) value );
    }
    else if( name.equals( "repeat" ) )
    {
      setRepeat( (String) value );
    }
    else if( name.equals( "format" ) )
    {
      setFormatPattern( (String) value );
    }
    else return false;

    return true;
  }

  protected void doGetSupportedAttrs( List names )
  {
    super.doGetSupportedAttrs( names );

    names.add( "datatype" );
    names.add( "limit" );
    names.add( "repeat" );
    names.add( "format" );
  }

  public BranerixCollection getCollectionImpl()
  {
    return (BranerixCollection) getImpl();
  }

  public Integer getDataType()
  {
    return datatype_;
  }

  public void setDataType( Integer value )
  {
    datatype_ = value;
  }

  /**
   * An unknown datatype name is rethrown unchecked, because setAttribute cannot throw
   * BranerixException.
   */
  public void setDataType( String datatype )
  {
    int dt = 0;
    try
    {
      dt = Value.stringToDataType( datatype );
    }
    catch( BranerixException e )
    {
      throw new RuntimeException( e );
    }
    setDataType( Integer.valueOf( dt ) );
  }

  public Integer getLimit()
  {
    return limit_;
  }

  public void setLimit( Integer value )
  {
    limit_ = value;
  }

  /**
   * Integer.valueOf throws NumberFormatException for text such as "ten", so a bad limit fails as
   * soon as the attribute is set, not at initialization.
   */
  public void setLimit( String limit )
  {
    setLimit( Integer.valueOf( limit ) );
  }

  public Boolean getRepeat()
  {
    return repeat_;
  }

  public void setRepeat( Boolean value )
  {
    repeat_ = value;
  }

  /**
   * Boolean.valueOf yields true only for "true" in any letter case, so repeat="yes" or repeat="1"
   * stores false.
   */
  public void setRepeat( String repeat )
  {
    setRepeat( Boolean.valueOf( repeat ) );
  }

  public void setFormatPattern( String value )
  {
    formatPattern_ = value;
  }
}
