/*
 * Configures an iterator element and builds the runtime iterator it stands for. doInitialize
 * checks the attribute combination in validate, then builds an iterator unless one was already
 * set. That iterator is a random iterator over a collection, a null iterator, a reference wrapping
 * another iterator from the context, or the iterator of a collection named by attribute or
 * enclosing the element. Settings such as id, datatype, limit and format are copied onto it, it is
 * registered under the id, and child elements are initialized.
 */
package org.branerix.xml.collections;

import java.util.List;

import org.branerix.BranerixException;
import org.branerix.Globals;
import org.branerix.collections.BranerixCollection;
import org.branerix.collections.BranerixIterator;
import org.branerix.collections.IteratorReference;
import org.branerix.collections.NullIterator;
import org.branerix.collections.RandomIterator;
import org.branerix.values.Value;
import org.branerix.xml.BranerixConfig;
import org.branerix.xml.GeneratorConfig;

/**
 * This class implements an iterator over a collection
 *
 * An iterator either points to:
 *
 * (1) another iterator
 * (2) a collection that it does not enclose
 * (3) a collection that it encloses
 */
public class IteratorConfig extends GeneratorConfig
{
  private String collectionId_ = null;
  private String referenceId_ = null;
  private Boolean current_ = null;
  private Integer datatype_ = null;
  private String formatPattern_ = null;
  /**
   * Plain booleans, so an absent random or null attribute reads as false; seed_ and replace_ stay
   * null when absent, which validate uses to detect them.
   */
  protected boolean random_ = false;
  protected Long seed_ = null;
  protected Boolean replace_ = null;
  protected boolean null_ = false;

  protected void doInitialize() throws BranerixException
  {
    // Validation comes before building, so a bad attribute combination is reported before any
    // context lookup is made.
    validate();

    BranerixIterator impl = getIteratorImpl();
    // The impl may already have been set upstream.
    if(impl == null)
    {
      impl = initIteratorImpl();
    }
    // Set even when the impl was already present, so the impl slot and the object configured below
    // are the same.
    setIteratorImpl( impl );
    setImplAttributes( impl );

    // Registered after its attributes are applied, so an element that references this id gets a
    // fully configured iterator.
    setInContext( getId(), impl );
    initializeElements();
  }
  
  /**
   * Rules: a null iterator takes none of the checked attributes. Datatype is not among them. A
   * random iterator needs a collection attribute or a collection parent. Otherwise seed and
   * replace are refused and at most one source is allowed. No source at all passes here and is
   * reported by initIteratorImpl.
   */
  protected void validate() throws BranerixException
  {
    BranerixConfig parent = getParent();

    if( isNull() )
    {
      if( collectionId_ != null
	  || referenceId_ != null
	  || current_ != null
	  || formatPattern_ != null
	  || isRandom()
	  || seed_ != null
	  || replace_ != null )
      {
	error( getQName() +
	       " can have not have any attributes" );
      }
      return;
    }

    if( isRandom() )
    {
      // The random case returns here, so the source count below never runs for random iterators;
      // one with both a collection attribute and a collection parent passes, and
      // initRandomIteratorImpl uses the attribute.
      if( collectionId_ == null
	 && ! (parent instanceof CollectionConfig) )
      {
	error( getQName() + ": a random iterator must have a collection");
      }
      return;
    }

    // not random and not null.
    if( seed_ != null || replace_ != null )
    {
      error( getQName() + ": seed and replace need random=\"true\"" );
    }

    // Counts the ways the iterator could get its data; for example, an iterator nested in a
    // collection that also has reference="a" counts 2 and is refused.
    int sources = 0;

    if( parent instanceof CollectionConfig ) ++sources;
    if( collectionId_ != null ) ++sources;
    if( referenceId_ != null ) ++sources;

    if( sources > 1 )
    {
      String errmsg =
	"a " + getQName() + " can have not more than one of"
	+ " a collection attribute, a reference attribute,"
	+" or be nested within a collection.";
      error( errmsg );
    }
  }

  protected void setImplAttributes( BranerixIterator iterator )
    throws BranerixException
  {
    if( ! Globals.emptyString( getId() ) )
    {
      iterator.setId( getId() );
    }

    // Each setting is passed on only when it was given, so otherwise the iterator keeps its own
    // default.
    if( getDataType() != null )
    {
      iterator.setDataType( getDataType() );
    }

    if( getRepeat() != null )
    {
      iterator.setRepeat( getRepeat() );
    }

    if( getLimit() != null )
    {
      iterator.setLimit( getLimit().intValue() );
    }

    if( ! Globals.emptyString( formatPattern_ ) )
    {
      iterator.setFormatPattern( formatPattern_ );
    }
    // The cast relies on seed and replace being given only with random="true"; validate enforces
    // that, and random leads initIteratorImpl to build a RandomIterator.
    if(getSeed() != null )
    {
      ((RandomIterator)iterator).setSeed( getSeed() );
    }
    if( getReplace() != null )
    {
      ((RandomIterator)iterator).setReplace( getReplace() );
    }
  }


  protected BranerixIterator initIteratorImpl() throws BranerixException
  {
    BranerixIterator iterator = null;

    // The iterator may be nested within a collection.
    BranerixConfig parent = getParent();

    // Random is checked first and wins over every other branch; validate has already required a
    // collection for it.
    if(isRandom() )
    {
      return initRandomIteratorImpl();
    }
    // The remaining branches are tried in the order null, reference, collection attribute, parent
    // collection, and only the first that applies is used.
    if( isNull() ) iterator = new NullIterator();

    // Determine If reference attribute
    // If so, look for iterator in context stack
    else if( referenceId_ != null )
    {
      Object o = findInContext( referenceId_ );
      if( o == null )
      {
	String errmsg = 
	  getQName() +
	  ": couldn't find iterator referenced by " + referenceId_;
	    
	error( errmsg );
      }

      if( ! (o instanceof BranerixIterator) )
      {
	String errmsg =
	  getQName() +
	  ": " + referenceId_ + " doesn't reference an iterator";
	error( errmsg );
      }
      IteratorReference ref = new IteratorReference( (BranerixIterator) o );
      // Without a current attribute the reference keeps its own default for whether it uses the
      // current value.
      if( getCurrent() != null )
      {
	ref.setUseCurrent( getCurrent() );
      }
      iterator = ref;
    }

    //Determine If collection attribute
    else if( collectionId_ != null )
    {
      iterator = resolveCollection().getBranerixIterator();
    }
    else if( parent instanceof CollectionConfig )
    {
      CollectionConfig p = (CollectionConfig) parent;
      iterator = p.getCollectionImpl().getBranerixIterator();
    }

    // Reached when no branch applied, for example a plain iterator with no collection attribute,
    // no reference and no collection parent.
    if( iterator == null )
    {
      String errmsg = getQName() + " can have a collection attribute,"
	+ " or it must be nested within a collection or a function.";
      error( errmsg );
    }
    return iterator;
  }
  
  protected BranerixIterator initRandomIteratorImpl() throws BranerixException
  {
    // Use the collection named by the collection attribute,
    // else the parent collection, else report an error.
    BranerixConfig parent = getParent();
    BranerixIterator iterator = new RandomIterator();
    // resolveCollection returns null when there is no collection attribute, which moves the choice
    // on to the parent.
    BranerixCollection collection = resolveCollection();
    if(collection != null )
    {
      iterator.setCollection( collection );
    }
    else if( parent instanceof CollectionConfig )
    {
      CollectionConfig p = (CollectionConfig) parent;
      iterator.setCollection( p.getCollectionImpl() );
    }
    else
    {
      String errmsg =
	getQName() + ": a random iterator must have a collection"
	+" attribute or a parent collection" ;
      error(errmsg);
    }
    return iterator;
  }
  
  protected BranerixCollection resolveCollection() throws BranerixException
  {
    // A missing collection attribute is not an error here; each caller decides what null means.
    if( collectionId_ == null ) return null;

    Object o = findInContext( collectionId_ );

    // A lookup that finds nothing also fails this test, because null is not an instance of any
    // type.
    if( ! ( o instanceof BranerixCollection ) )
    {
      String errmsg =
	getQName() + ": the element named " + collectionId_
	+ " is not a collection";
      error( errmsg );
    }

    BranerixCollection collection =
      (BranerixCollection) o;

    if( collection == null )
    {
      String errmsg = 
	getQName() + ": couldn't find collection named "
	+ this.collectionId_;

      error( errmsg );
    }
    return collection;
  }
  

  /**
   * Iterators accept only the children the base class accepts.
   */
  public boolean addElement( BranerixConfig element )
  {
    if( super.addElement( element ) )
      return true;

    return false;
  }

  public boolean setAttribute( String name, Object value )
  {
    if( super.setAttribute( name, value ) )
      return true;

    if( name.equals( "collection" ) )
    {
      setCollectionId( (String) value );
    }
    else if( name.equals( "current" ) )
    {
      setCurrent( (String) value );
    }
    else if( name.equals( "datatype" ) )
    {
      setDataType( (String) value );
    }
    else if( name.equals( "format" ) )
    {
      setFormatPattern( (String) value );
    }
    else if( name.equals( "null" ) )
    {
      setNull( (String) value );
    }
    else if( name.equals( "random" ) )
    {
      setRandom( (String) value );
    }
    else if( name.equals( "reference" ) )
    {
      setReferenceId( (String) value );
    }
    else if( name.equals( "replace" ) )
    {
      setReplace( (String) value );
    }
    else if( name.equals( "seed" ) )
    {
      setSeed( (String) value );
    }
    else
    {
      return false;
    }
    return true;
  }

  protected void doGetSupportedAttrs( List names )
  {
    super.doGetSupportedAttrs( names );

    names.add( "collection" );
    names.add( "current" );
    names.add( "datatype" );
    names.add( "format" );
    names.add( "null" );
    names.add( "random" );
    names.add( "reference" );
    names.add( "replace" );
    names.add( "seed" );
  }


  public BranerixIterator getIteratorImpl()
  {
    return (BranerixIterator) getImpl();
  }

  public void setIteratorImpl( BranerixIterator iterator )
  {
    setImpl( iterator );
  }

  public String getCollectionId()
  {
    return collectionId_;
  }

  public void setCollectionId( String collection )
  {
    collectionId_ = collection;
  }

  public String getReferenceId()
  {
    return referenceId_;
  }

  public void setReferenceId( String reference )
  {
    referenceId_ = reference;
  }

  public Boolean getCurrent()
  {
    return current_;
  }

  public void setCurrent( Boolean value )
  {
    current_ = value;
  }

  public void setCurrent( String current )
  {
    setCurrent( Boolean.valueOf( current ) );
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
   * dt starts at 0 only to satisfy definite assignment; the lookup either replaces it or the
   * method throws.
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

  public void setFormatPattern( String value )
  {
    formatPattern_ = value;
  }

  public boolean isRandom()
  {
    return random_;
  }
  public void setRandom( boolean value )
  {
    random_ = value;
  }
  /**
   * Any text other than "true" in any letter case turns random off, so random="yes" leaves it
   * false.
   */
  public void setRandom( String random )
  {
    setRandom( Boolean.valueOf( random ).booleanValue() );
  }

  public Long getSeed()
  {
    return seed_;
  }

  public void setSeed( Long value )
  {
    seed_ = value;
  }
  /**
   * Long.valueOf throws NumberFormatException for non-numeric text such as "abc", so a bad seed
   * fails when the attribute is set.
   */
  public void setSeed( String value )
  {
    setSeed( Long.valueOf( value ));
  }

  public Boolean getReplace()
  {
    return replace_;
  }
  public void setReplace( Boolean value )
  {
    replace_ = value;
  }
  public void setReplace( String value )
  {
    setReplace( Boolean.valueOf( value ));
  }

  public boolean isNull()
  {
    return null_;
  }
  public void setNull( boolean value )
  {
    null_ = value;
  }
  /**
   * The same text rule as random applies: only "true" makes this a null iterator.
   */
  public void setNull( String value )
  {
    setNull( Boolean.valueOf( value ).booleanValue());
  }
}
