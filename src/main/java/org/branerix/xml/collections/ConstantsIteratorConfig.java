/*
 * Configures an iterator over a single constant. The value, datatype and format attributes are
 * stored as text. At initialization they are combined into one Value, which is set on the
 * ConstantsIterator created by the constructor. The iterator is registered in the context under
 * the element's id.
 */
package org.branerix.xml.collections;

import java.util.List;

import org.branerix.BranerixException;
import org.branerix.Globals;
import org.branerix.collections.ConstantsIterator;
import org.branerix.values.Value;
import org.branerix.values.ValueFactory;
import org.branerix.xml.ElementBase;

public class ConstantsIteratorConfig extends ElementBase
{
  private String value_;
  private String datatype_;
  private String formatPattern_;

  ////////////////////////
  // Branerix methods
  ////////////////////////

  protected void doInitialize() throws BranerixException
  {
    ConstantsIterator iterator = getConstantsIteratorImpl();

    // Registration happens before the value is built, so the iterator is already in context even
    // when the datatype check below reports an error.
    setInContext( getId(), iterator );

    ValueFactory vf = ValueFactory.getInstance();

    Value value = null;
    String errmsg = null;
    // Without a datatype the text is kept as a string value; for example value="42" stays the
    // string "42" rather than a number.
    if( Globals.emptyString( datatype_ ) )
    {
      value = vf.createStringValue( value_ );
    }
    else
    {
      value = vf.createValue( datatype_, value_ );
      // The factory returns null for a datatype name it does not support, and that case is
      // reported through error with the element's name and the datatype.
      if( value == null )
      {
	errmsg = 
	  getQName()
	  + ": unsupported datatype ("
	  + datatype_
	  + ")";
	error( errmsg );
      }
    }
    iterator.setValue( value );

    // An absent or empty format leaves the iterator's own format pattern unchanged.
    if( ! Globals.emptyString( formatPattern_ ) )
    {
      iterator.setFormatPattern( formatPattern_ );
    }
  }

  public boolean setAttribute( String name, Object value )
  {
    if( super.setAttribute( name, value ) )
	return true;

    if( name.equals( "value" ) )
	setValue( (String) value );

    else if( name.equals( "datatype" ) )
	setDataType( (String) value );

    else if( name.equals( "format" ) )
	setFormatPattern( (String) value );

    else return false;

    return true;
  }

  protected void doGetSupportedAttrs( List names )
  {
    super.doGetSupportedAttrs( names );

    names.add( "value" );
    names.add( "datatype" );
    names.add( "format" );
  }

  public ConstantsIteratorConfig()
  {
    setConstantsIteratorImpl( new ConstantsIterator() );
  }

  public ConstantsIterator getConstantsIteratorImpl()
  {
    return (ConstantsIterator) getImpl();
  }

  public void setConstantsIteratorImpl( ConstantsIterator constants )
  {
    setImpl( constants );
  }

  public void setValue( String value )
  {
    value_ = value;
  }

  public void setDataType( String dataType )
  {
    datatype_ = dataType;
  }

  public void setFormatPattern( String value )
  {
    formatPattern_ = value;
  }
}
