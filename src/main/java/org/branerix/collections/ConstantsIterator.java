package org.branerix.collections;

import java.text.Format;

import org.branerix.values.Value;

/**
 * An iterator for holding a single data value.
 */
public class ConstantsIterator extends BranerixIterator
{
    protected Value value_;

    /**
     * The type comes from the held value, not from any set on the iterator or collection; value_
     * must be set first.
     */
    public int getDataType()
    {
        return value_.getDataType();
    }

    /**
     * Returns the same Value every time; doDone() is not overridden, so only a limit ends this
     * iterator.
     */
    protected Value doGetCurrentValue()
    {
        return value_;
    }

    /**
     * The format for the held value's type; null while no value is held.
     */
    public Format getFormat(String pattern)
    {
        return value_ == null ? null : createFormat(value_.getDataType(), pattern);
    }

    public ConstantsIterator()
    {
    }

    public ConstantsIterator(Value value)
    {
        setValue(value);
    }
    
    public Value getValue()
    {
        return value_;
    }

    public void setValue(Value value)
    {
        value_ = value;
    }
}
