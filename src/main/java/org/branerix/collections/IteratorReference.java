/*
 * Wraps another iterator and forwards initialization, the current value, the format, the data
 * type, the collection and the done test to it. When useCurrent_ is set, generate and reset leave
 * the referenced iterator where it is, so this one reads its current value without moving it.
 * Otherwise each of those calls moves the referenced iterator.
 */
package org.branerix.collections;

import java.text.Format;

import org.branerix.BranerixException;
import org.branerix.values.Value;

/**
 * Generator for lists that points to other list.
 *
 */
public class IteratorReference extends BranerixIterator
{

    /**
     * Constructor.
     */
    public IteratorReference() {}
    public IteratorReference(BranerixIterator value) {
        setReference(value);
    }

    public BranerixIterator getReference() {
        return reference_;
    }

    public void setReference(BranerixIterator value) {
        reference_ = value;
    }

    public boolean getUseCurrent() {
        return useCurrent_;
    }

    public void setUseCurrent(boolean value) {
        useCurrent_ = value;
    }




  //////////////////////////////////////////////////////////////////
   //
   // protected interface
   // implement/override the super methods to change behavior

    protected void doInitialize() throws BranerixException {
        super.doInitialize();

        // Every delegating method reads reference_, so it must be set before initialization. A
        // null reference fails here with a BranerixException.
        if (reference_ == null) {
            throw new BranerixException(toString() + ": missing reference");
        }

        reference_.initialize();
    }

    public BranerixCollection getCollection() {
        return reference_.getCollection();
    }

    public int getDataType() {
        return reference_.getDataType();
    }

    protected Value doGetCurrentValue() {
        return reference_.getCurrentValue();
    }

    public Format getFormat(String pattern) {
        return reference_.getFormat(pattern);
    }

    protected boolean doDone() throws BranerixException {
        // Done as soon as the referenced iterator has no next value, whether or not this iterator
        // is the one advancing it.
        return ! reference_.hasNext();
    }

    protected void doGenerate() throws BranerixException {
        if (! useCurrent_) {
            reference_.generate();
        }
    }

    protected void doReset() throws BranerixException {
        if (! useCurrent_) {
            reference_.reset();
        }
    }

   //////////////////////////////////////////////////////////////////
   //
   // member variables

    protected BranerixIterator reference_;
    protected boolean useCurrent_;

} //< IteratorReference
