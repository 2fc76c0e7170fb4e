package org.branerix.collections;

import java.sql.Types;
import java.text.DecimalFormat;
import java.text.Format;
import java.text.SimpleDateFormat;
import java.util.Iterator;
import java.util.NoSuchElementException;

import org.apache.log4j.Logger;
import org.branerix.BranerixException;
import org.branerix.Globals;
import org.branerix.values.Value;

/**
 * The base class for all iterators contained within Branerix. Subclasses
 * must implement the doGetCurrentValue() method and may override the
 * doGenerate(), doDone(), doReset() and getDataType() methods. Then to
 * consume values from the iterator:<br>
 * <br>
 * while (iterator.hasNext())<br>
 * {<br>
 * &nbsp;&nbsp;value = iterator.getNextValue();<br>
 * &nbsp;&nbsp;...<br>
 * }.
 */

public abstract class BranerixIterator implements Iterator
{
    // instance variables

    /** The name, used for debugging. */
    protected String id_;

    /** The collection used for this iterator. */
    protected BranerixCollection collection_;

    /** Holds the most recently generated or consumed value. */
    private Value currentValue_;

    /** The data type. */
    protected int dataType_;

    /** True if the data type has been set. */
    protected boolean dataTypeSet_;

    /** The number of iterations. */
    protected int limit_;

    /** True if the limit has been set. */
    protected boolean limitSet_;

    /** The number of iterations since the last reset. */
    protected int iterations_;

    /** True if the values should be repeated. */
    protected boolean repeat_;

    /** True if the repeat value has been set. */
    protected boolean repeatSet_;

    /** The format. */
    protected Format format_;

    /** The format pattern. */
    protected String formatPattern_;

    /** True if this iterator is finished. */
    protected boolean done_;

    /** True if the hasNext() method has been called since the last generate(). */
    protected boolean doneChecked_;

    /** True if already initialized. */
    protected boolean initialized_;

    /** True if debug logging is enabled. */
    protected boolean debugEnabled_;

    /** True if info logging is enabled. */
    protected boolean infoEnabled_;

    /** Standard logger. */
    protected Logger logger_ = Logger.getLogger(this.getClass().getName());

    // public methods

    /**
     * From the Iterator interface, used in conjunction with the next()
     * method.
     */
    public boolean hasNext()
    {
        try {
            initialize();

            // Once done_ is set it stays set until reset().
            if (done_)
            {
                return !done_;
            }

            // Repeated hasNext() calls with no generate() between them return the cached answer,
            // so the limit count and doDone() are consulted once per element.
            if (doneChecked_)
            {
                return !done_;
            }

            doneChecked_ = true;

            if (limitSet_)
            { 
                // iterations_ counts elements granted here; with a limit of 3 the fourth check
                // finds 3 and ends, and a limit of 0 yields nothing.
                if (iterations_ == limit_)
                {
                    done_ = true;
                    return !done_;
                }
                else
                {
                    iterations_++;
                }
            }

            // doDone() is asked only after the limit check has passed.
            done_ = doDone();

            // With repeat_, an exhausted source is reset, which clears done_, so this call returns
            // true and the next value comes from the start again. The count of iterations goes on,
            // so a limit still bounds a repeating iterator.
            if (done_ && repeat_)
            {
                int iterations = iterations_;
                reset(); 
                iterations_ = iterations;
            }

            return !done_;
        }
        catch (BranerixException x)
        {
            // Wrapped unchecked because Iterator.hasNext() cannot throw a checked exception.
            throw new RuntimeException(x);
        }
    }

    /** True if there are no more values. */
    protected boolean doDone() throws BranerixException
    {
        // The default never ends, so such iterators stop only by a limit.
        return false;
    }

    /**
     * From the Iterator interface, used in conjunction with the hasNext()
     * method.
     */
    public Object next()
    {
        try
        {
            return getNext();
        }
        catch (BranerixException x)
        {
            throw new RuntimeException(x);
        }
    }

    /**
     * Throws a new UnsupportedOperationException exception.
     */
    public void remove()
    {
        throw new UnsupportedOperationException();
    }

    public String toString()
    {
        String className = getClass().getName();
        int lastDot = className.lastIndexOf('.');
        return className.substring(lastDot+1); 
    }

    // getters and setters

    public BranerixIterator()
    {
        // Log levels are read once at construction; later level changes do not affect this
        // iterator.
        debugEnabled_ = logger_.isDebugEnabled();
        infoEnabled_ = logger_.isInfoEnabled();
    }
    
    public String getId()
    {
        return id_;
    }

    public void setId(String id)
    {
        id_ = id;
    }

    public BranerixCollection getCollection()
    {
        return collection_;
    }

    public void setCollection(BranerixCollection collection)
    {
        collection_ = collection;

        try {
            // Setting a collection initializes at once, so values set on the iterator before this
            // call win, and those set after are not replaced by the collection's.
            initialize();
        }
        catch (BranerixException x)
        {
            throw new RuntimeException(x);
        }
    }

    public int getDataType()
    {
        return dataType_;
    }

    public void setDataType(int value)
    {
        dataType_ = value;
        dataTypeSet_ = true;
    }

    public int getLimit()
    {
        return limit_;
    }

    public void setLimit(int value)
    {
        limit_ = value;
        limitSet_ = true;
    }

    public int getIterations()
    {
        return iterations_;
    }

    public boolean getRepeat()
    {
        return repeat_;
    }

    public void setRepeat(boolean value)
    {
        repeat_ = value;
        repeatSet_ = true;
    }

    public String getFormatPattern()
    {
        return formatPattern_;
    }

    public void setFormatPattern(String value)
    {
        formatPattern_ = value;

        // Rebuilt at once; the base getFormat() returns null, so this clears format_ unless a
        // subclass overrides it.
        format_ = getFormat(formatPattern_);
    }

    public Format getFormat(String pattern)
    {
        return null;
    }

    /**
     * A DecimalFormat for a numeric data type, a SimpleDateFormat for a date, else null.
     */
    protected static Format createFormat(int dataType, String pattern)
    {
        switch (dataType)
        {
            case Types.INTEGER:
            case Types.BIGINT:
            case Types.DOUBLE:
                return new DecimalFormat(pattern);
            case Types.DATE:
                return new SimpleDateFormat(pattern);
        }

        return null;
    }
    
    public boolean getHasNext() throws BranerixException
    {
        return hasNext();
    }

    public Object getNext() throws BranerixException
    {
        return getNextValue().getObject();
    }

    public Value getNextValue() throws BranerixException
    {
        // hasNext() is asked here too, so a call past the end throws instead of returning the
        // previous value again.
        if (!hasNext())
        {
            String msg = "iterator is done (collection = " + toString() + ")";

            throw new NoSuchElementException(msg);
        }

        generate();
        return getCurrentValue();
    }

    public Object getCurrent()
    {
        return getCurrentValue().getObject();
    }

    public Value getCurrentValue()
    {
        // Recomputed on every call, so a value from setCurrentValue() is replaced by the next
        // read.
        currentValue_ = doGetCurrentValue();

        if (currentValue_ != null && format_ != null)
        {
            // The format is set on the Value object itself, so any other holder of that object
            // sees it too.
            currentValue_.setFormat(format_);
        }

        return currentValue_;
    }

    protected abstract Value doGetCurrentValue();

    public void setCurrentValue(Value value)
    {
        currentValue_ = value;
    }

    /**
     * Initialize.
     */
    public void initialize() throws BranerixException
    {
        if (initialized_)
        {
            return;
        }

        initialized_ = true;

        if (collection_ != null)
        {
            collection_.initialize();

            // Values set on the iterator take precedence; the collection fills in only what is
            // still unset.
            if (Globals.emptyString(id_))
            {
                setId(collection_.getId());
            }

            if (!dataTypeSet_ && collection_.getDataType() != null)
            {
                setDataType(collection_.getDataType().intValue());
            }

            if (!limitSet_ && collection_.getLimit() != null)
            {
                setLimit(collection_.getLimit().intValue());
            }

            if (!repeatSet_)
            {
                setRepeat(collection_.getRepeat());
            }

            if (Globals.emptyString(formatPattern_))
            {
                formatPattern_ = collection_.getFormatPattern();
            }
        }

        // Runs after the collection's settings are copied so subclasses can use them.
        doInitialize();

        if (!Globals.emptyString(formatPattern_))
        {
            // Base getFormat() returns null, so format_ stays null unless a subclass overrides it.
            format_ = getFormat(formatPattern_);
        }
    }

    /**
     * Subclasses may override to do their initialization.
     */
    protected void doInitialize() throws BranerixException
    {
    }

    /**
     * Generate the next value.
     */
    public void generate() throws BranerixException
    {
        if (!hasNext())
        {
            return; 
        }

        doGenerate();
        // Cleared after generating so the next hasNext() counts and checks the next element.
        doneChecked_ = false;
    }

    protected void doGenerate() throws BranerixException
    {
    }

    /**
     * Reset this iterator back to the beginning.
     */
    public void reset() throws BranerixException
    {
        // doneChecked_ and initialized_ are left as they are; subclasses restart their source in
        // doReset().
        done_ = false;
        iterations_ = 0;
        currentValue_ = null;

        doReset();
    }

    protected void doReset() throws BranerixException
    {
    }
}
