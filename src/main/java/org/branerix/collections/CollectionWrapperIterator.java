package org.branerix.collections;

import java.util.Iterator;

import org.branerix.BranerixException;
import org.branerix.values.Value;
import org.branerix.values.ValueFactory;

/**
 * An iterator for a general Collection object. See the CollectionWrapper class
 * for details.
 */
public class CollectionWrapperIterator extends BranerixIterator
{
    // instance variables

    protected CollectionWrapper wrapper_;

    protected Iterator iterator_;

    protected Object current_;

    // public methods

    public CollectionWrapperIterator()
    {
    }

    /**
     * Keeps a typed reference to the wrapper so doReset() can reach the underlying collection.
     */
    public void setCollection(CollectionWrapper collection)
    {
        super.setCollection(collection);
        wrapper_ = collection;
    }

    protected Value doGetCurrentValue()
    {
        // Each call wraps current_ in a new Value through ValueFactory.
        return ValueFactory.getInstance().createObjectValue(current_);
    }

    protected boolean doDone() throws BranerixException
    {
        // iterator_ is created only in doReset(), so reset() must run before hasNext() reaches
        // this.
        return !iterator_.hasNext();
    }

    protected void doGenerate() throws BranerixException
    {
        current_ = iterator_.next();
    }

    protected void doReset() throws BranerixException
    {
        iterator_ = wrapper_.getCollection().iterator();
    }

    // getters and settters

    public Iterator getIterator()
    {
        return iterator_;
    }
}
