/*
 * Walks a ValueList's backing list with a ListIterator: generate advances it, done means it has no
 * next element, and reset starts a fresh one. getCurrentValue hands out a clone of the current
 * Value rather than the stored entry.
 */
package org.branerix.collections;

import java.util.ListIterator;

import org.branerix.BranerixException;
import org.branerix.values.Value;

public class ValueListIterator extends BranerixIterator 
{
    //-------------------------------------------------------------------------
    //
    // Begin methods overridden from BranerixIterator
    //
    //-------------------------------------------------------------------------

    public Value getCurrentValue()
    {
        Value value = super.getCurrentValue();
        // A null current value is passed through as null instead of being cloned.
        return value == null? null: (Value)value.clone();
    }

    protected Value doGetCurrentValue()
    {
        return current_;
    }

    protected void doInitialize() throws BranerixException
    {
        super.doInitialize();
        values_ = (ValueList)getCollection(); 
        // values_ must be assigned first, because doReset builds iter_ from it.
        reset();
    }

    protected boolean doDone() throws BranerixException
    {
        return !iter_.hasNext();
    }

    protected void doGenerate() throws BranerixException
    {
        current_ = (Value)iter_.next(); 
         
        if (debugEnabled_)
            logger_.debug(" current_ = " + current_);
    }

    protected void doReset() throws BranerixException
    {
        // A new list iterator starts again at the first element, taking the list as it is now.
        iter_ = values_.getList().listIterator();
    }

    //-------------------------------------------------------------------------
    //
    // Begin this class's instance variables
    //
    //-------------------------------------------------------------------------

    protected ValueList values_;
    protected ListIterator iter_;
    protected Value current_;
}
