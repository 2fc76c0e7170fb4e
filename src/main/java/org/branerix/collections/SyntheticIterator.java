/*
 * Base iterator for lists built on SyntheticList. On initialize it copies the list's first-closed
 * and last-closed flags. A reset only raises a flag that tells the subclass's next generate step
 * to start from the beginning.
 */
package org.branerix.collections;

import org.branerix.BranerixException;

abstract public class SyntheticIterator extends BranerixIterator
{
    //-------------------------------------------------------------------------
    //
    // Begin methods overridden from BranerixIterator
    //
    //-------------------------------------------------------------------------

    public String toString()
    {
       return collection_ == null?
          getClass().getName():
          ((SyntheticList)collection_).toString();
    }

    protected void doInitialize() throws BranerixException
    {
        super.doInitialize();
        
        // The cast requires the iterated collection to be a SyntheticList.
        SyntheticList collection = (SyntheticList)collection_;
        firstClosed_ = collection.getFirstClosed();
        lastClosed_ = collection.getLastClosed();
    }

    protected void doReset() throws BranerixException
    {
        wasReset_ = true;
    }
    
    //-------------------------------------------------------------------------
    //
    // Begin protected instance variables
    //
    //-------------------------------------------------------------------------

    protected boolean firstClosed_;
    protected boolean lastClosed_;
    /**
     * Subclasses clear this on their first generate after a reset; StringsIterator uses it to
     * choose index 0.
     */
    protected boolean wasReset_;
}
