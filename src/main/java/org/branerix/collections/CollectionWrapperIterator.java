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
     * Sets the wrapper as the collection; doInitialize() takes the typed reference either way.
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

    protected void doInitialize() throws BranerixException
    {
        super.doInitialize();
        // wrapper_ is set before reset() so that doReset can start the wrapped collection's
        // iterator.
        wrapper_ = (CollectionWrapper)getCollection();
        reset();
    }

    protected boolean doDone() throws BranerixException
    {
        // iterator_ is made by the reset() in doInitialize(), before hasNext() reaches this.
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
