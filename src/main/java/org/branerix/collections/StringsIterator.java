package org.branerix.collections;

import org.branerix.BranerixException;
import org.branerix.values.Value;
import org.branerix.values.ValueFactory;

/**
 * Walks a Strings list by index, from 0 to its last index.
 */
public class StringsIterator extends SyntheticIterator
{
    //-------------------------------------------------------------------------
    //
    // Begin methods overridden from SyntheticIterator
    //
    //-------------------------------------------------------------------------
   
    protected Value doGetCurrentValue()
    {
        ValueFactory vf = ValueFactory.getInstance();
        return vf.createStringValue(strings_.getString(current_));
    }

    protected void doInitialize() throws BranerixException
    {
        super.doInitialize();

        strings_ = (Strings)getCollection(); 
        // last_ is the final index, so an empty list gives -1.
        last_ = strings_.getStrings().length - 1;
        reset();
    }

    protected boolean doDone() throws BranerixException
    {
        // Right after a reset the iterator is done only when the list is empty, so the first
        // generate runs for any string. After that it is done once current_ reaches last_. With 3
        // strings, generate yields indexes 0, 1 and 2, then reports done.
        if (wasReset_)
            return last_ < 0;

        return current_ >= last_;
    }

    protected void doGenerate() throws BranerixException
    {
        // After a reset the next generate starts at index 0 instead of advancing.
        if (wasReset_)
        {
            current_ = 0;
            wasReset_ = false;
        }
        else
        {
            ++current_;
        }
         
        if (debugEnabled_)
            logger_.debug(" current_ = " + current_);
    }

    //-------------------------------------------------------------------------
    //
    // Begin private instance variables
    //
    //-------------------------------------------------------------------------
   
    private Strings strings_;
    
    //-------------------------------------------------------------------------
    //
    // Begin protected instance variables
    //
    //-------------------------------------------------------------------------

    protected int current_;
    protected int last_;
}
