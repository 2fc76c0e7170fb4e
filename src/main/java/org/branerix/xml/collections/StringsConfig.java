/*
 * Configures a strings collection whose entries come from a file attribute, nested text elements
 * and nested file elements. At initialization the file attribute is added first, then each text or
 * file child in the order accepted. Only after that does the synthetic-list setup run, applying
 * range and the collection attributes, registering the collection and initializing children.
 */
package org.branerix.xml.collections;

import java.util.Iterator;
import java.util.List;

import org.branerix.BranerixException;
import org.branerix.collections.Strings;
import org.branerix.xml.BranerixConfig;
import org.branerix.xml.FileConfig;
import org.branerix.xml.TextConfig;

public class StringsConfig extends SyntheticListConfig
{
  private String filePath_ = null;
  private Long count_ = null;

  ////////////////////////
  // Branerix methods
  ////////////////////////

  protected void doInitialize() throws BranerixException
  {
    Strings impl = getStringsImpl();

    // The count attribute only takes effect together with the file attribute, and it is passed as
    // null when absent.
    if( getFilePath() != null )
    {
      impl.addFile( getFilePath(), getCount() );
    }

    // Children are added in the order they were accepted, all of them after the file given by the
    // attribute.
    Iterator iter = getElements().iterator();
    while( iter.hasNext() )
    {
      BranerixConfig element = (BranerixConfig) iter.next();

      if( element instanceof TextConfig )
      {
	String text =  ((TextConfig) element).getText();
	impl.addText( text );
      }
      else if( element instanceof FileConfig )
      {
	FileConfig fc = (FileConfig) element;
	impl.addFile( fc.getPath(), fc.getCount() );
      }
    }

    // Runs last, so the collection is already filled when it is registered in the context.
    super.doInitialize();
  }

  public boolean setAttribute( String name, Object value )
  {
    if( super.setAttribute( name, value ) )
      return true;

    if( name.equals( "file" ) )
    {
      setFilePath( (String) value );
    }
    else if( name.equals( "count" ) )
    {
      setCount( (String) value );
    }
    else return false;

    return true;
  }

  protected void doGetSupportedAttrs( List names )
  {
    super.doGetSupportedAttrs( names );
    names.add( "file" );
    names.add( "count" );
  }

  public boolean addElement( BranerixConfig element )
  {
    if( super.addElement( element ) )
      return true;

    // Only text and file elements are kept among those the base class declines; anything else is
    // refused with false.
    boolean result = true;
    if( ( element instanceof TextConfig )
	|| ( element instanceof FileConfig ) )
    {
      getElements().add( element );
    }
    else result = false;

    return result;
  }

  public StringsConfig()
  {
    setStringsImpl( new Strings() );
  }

  public Strings getStringsImpl()
  {
    return (Strings) getImpl();
  }

  public void setStringsImpl( Strings strings )
  {
    setImpl( strings );
  }

  public String getFilePath()
  {
    return filePath_;
  }

  public void setFilePath( String filePath )
  {
    filePath_ = filePath;
  }

  public Long getCount()
  {
    return count_;
  }

  public void setCount( Long count )
  {
    count_ = count;
  }

  /**
   * Long.valueOf throws NumberFormatException for non-numeric text, so a bad count fails when the
   * attribute is set.
   */
  public void setCount( String count )
  {
    setCount( Long.valueOf( count ) );
  }
}
