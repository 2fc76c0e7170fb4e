package org.branerix.collections;

import java.util.Collection;
import java.util.Iterator;

import org.apache.log4j.Logger;
import org.branerix.BranerixException;

/**
 * The base class for all branerix collection classes. This class and its
 * BranerixIterator companion class form a variation of the classic
 * Iterator pattern.<br>
 */

public abstract class BranerixCollection implements Collection
{
    // instance variables

    /** The name, used for debugging. */
    protected String id_;

    /** The number of iterations or null if infinite. */
    protected Integer limit_;

    /** True if the collection should be repeated. */
    protected boolean repeat_;

    /** The size. */
    private int size_;

    /** True if the size as been set. */
    private boolean sizeSet_;

    /** The data type. */
    protected Integer dataType_;

    /** The format pattern. */
    protected String formatPattern_;

    /** True if already initialized. */
    protected boolean initialized_;

    /** Standard logger. */
    protected Logger logger_ = Logger.getLogger(this.getClass().getName());

    /** True if debug logging is enabled. */
    protected boolean debugEnabled_;

    // public methods

    /**
     * All these methods throw a new UnsupportedOperationException since
     * the collection is generated and cannot be modified in any way.
     */
    public boolean add(Object o)
    {
        throw new UnsupportedOperationException();
    }

    /**
     * All these methods throw a new UnsupportedOperationException since
     * the collection is generated and cannot be modified in any way.
     */
    public boolean addAll(Collection c)
    {
        throw new UnsupportedOperationException();
    }

    /**
     * All these methods throw a new UnsupportedOperationException since
     * the collection is generated and cannot be modified in any way.
     */
    public void clear()
    {
        throw new UnsupportedOperationException();
    }

    /**
     * Subclasses must implemement this method.
     */
    public abstract boolean contains(Object o);
    
    /**
     * Subclasses must implemement this method.
     */
    public abstract boolean containsAll(Collection c);
    
    /**
     * Goes through getSize(), so a set limit decides emptiness: a limit of 0 is empty whatever the
     * source holds.
     */
    public boolean isEmpty()
    {
        return size() == 0;
    }
    
    public Iterator iterator()
    {
        // setCollection(this) runs after createIterator(), so the returned iterator always belongs
        // to this collection and is initialized here.
        BranerixIterator iter = createIterator();
        iter.setCollection(this);
        return iter;
    }
    
    /**
     * All these methods throw a new UnsupportedOperationException since
     * the collection is generated and cannot be modified in any way.
     */
    public boolean remove(Object o)
    {
        throw new UnsupportedOperationException();
    }

    /**
     * All these methods throw a new UnsupportedOperationException since
     * the collection is generated and cannot be modified in any way.
     */
    public boolean removeAll(Collection c)
    {
        throw new UnsupportedOperationException();
    }

    /**
     * All these methods throw a new UnsupportedOperationException since
     * the collection is generated and cannot be modified in any way.
     */
    public boolean retainAll(Collection c)
    {
        throw new UnsupportedOperationException();
    }

    public int size()
    {
        return getSize();
    }
    
    /**
     * Subclasses must implemement this method.
     */
    public abstract Object[] toArray();
    
    /**
     * Subclasses must implemement this method.
     */
    public abstract Object[] toArray(Object[] target);

    // getters and setters

    public String getId()
    {
        return id_;
    }

    public void setId(String id)
    {
        id_ = id;
    }

    public Integer getLimit()
    {
        return limit_;
    }

    public void setLimit(Integer value)
    {
        limit_ = value;
    }

    public boolean getRepeat()
    {
        return repeat_;
    }

    public void setRepeat(boolean value)
    {
        repeat_ = value;
    }

    public Integer getDataType()
    {
        return dataType_;
    }

    public void setDataType(Integer value)
    {
        dataType_ = value;
    }

    public String getFormatPattern()
    {
        return formatPattern_;
    }

    public void setFormatPattern(String value)
    {
        formatPattern_ = value;
    }

    public BranerixIterator getBranerixIterator()
    {
        return (BranerixIterator) iterator();
    }

    /**
     * Returns the number of elements in the collection. In most cases
     * this will be the same as the collection's <i>limit</i> but in some
     * cases the collection might be an inifinite collection. Because
     * the limit and the size might be different the two values
     * <b>must</b> be maintained seperately. The getSize() method
     * below returns the size. The getLimit() method above returns
     * the limit.
     */
    public int getSize()
    {
        try {
            // initialize() runs before the size is read so subclasses can prepare what doGetSize()
            // needs.
            initialize();
        }
        catch (BranerixException x)
        {
            // Wrapped unchecked because Collection.size() cannot throw a checked exception.
            throw new RuntimeException(x);
        }

        // Computed once and cached; later changes to the limit or the source do not change the
        // reported size.
        if (!sizeSet_)
        {
            // A limit overrides the source size, e.g. a limit of 5 over a 3-element source reports
            // 5.
            if (limit_ != null)
            {
                size_ = limit_.intValue();
            }
            else
            {
                size_ = doGetSize();
            }

            sizeSet_ = true;
        }

        return size_;
    }

    /**
     * Subclasses must override to return the size.
     */
    protected abstract int doGetSize();

    /**
     * Initialization for the Collection object. If sub-components need
     * to be initialized then subclasses can override this method. If
     * possible, instance varaibles within the Collection should be
     * set during its initialization. Once added to an Iterator then
     * these values may not change.
     */
    protected void initialize() throws BranerixException
    {
        // doInitialize() runs at most once per collection, even when several iterators share it.
        if (initialized_)
        {
            if (debugEnabled_)
            {
                logger_.debug("returning, already initialized");
            }

            return;
        }

        // The flag is set before doInitialize(), so a doInitialize() that throws is not retried on
        // the next call.
        initialized_ = true;

        doInitialize();
    }

    /**
     * Subclasses may override to do their initialization.
     */
    protected void doInitialize() throws BranerixException
    {
    }

    /**
     * The returned iterator need not have its collection set; iterator() does that.
     */
    protected abstract BranerixIterator createIterator();

    /**
     * Reports an error.
     */
    protected void error(String errmsg) throws BranerixException
    {
        // Prefixes the id when one is set, e.g. "col1: bad value".
        if (getId() != null)
        {
            errmsg = getId() + ": " + errmsg;
        }

        throw new BranerixException(errmsg);
    }
    
}
