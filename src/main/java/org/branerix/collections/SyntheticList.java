/*
 * Base for lists whose contents are described by a Range. The range can be given as an expression
 * or as string first, last and step values, or replaced outright. doInitialize initializes it and
 * records whether each bound is closed. Subclasses fill in the range before calling this
 * doInitialize, and iterators read the recorded flags afterwards.
 */
package org.branerix.collections;

import org.branerix.BranerixException;
import org.branerix.util.Range;
import org.branerix.values.Value;
import org.branerix.values.ValueFactory;

abstract public class SyntheticList extends BranerixList
{
    //-------------------------------------------------------------------------
    //
    // Begin methods overridden from BranerixList
    //
    //-------------------------------------------------------------------------
   
    public String toString()
    {
        String name = null;
        
        try
        {
            // The printed name is the data type's name plus "s", followed by the range text. A
            // lookup failure becomes an unchecked exception because toString cannot throw checked
            // ones.
            name = Value.dataTypeToString(getDataType().intValue()) + "s";
        }
        catch (BranerixException e)
        {
            throw new RuntimeException(e);
        }
        
        String range = getRangeObject().toString();
        
        return name + range;
    }
    
    protected void doInitialize() throws BranerixException
    {
        // The range must be fully set before this point, and both closedness flags stay false
        // until this runs.
        range_.initialize();
        firstClosed_ = range_.getFirstBound().isClosed();
        lastClosed_ = range_.getLastBound().isClosed();
    }

    //-------------------------------------------------------------------------
    //
    // Begin this class's public methods
    //
    //-------------------------------------------------------------------------

    public Range getRangeObject()
    {
        return range_;
    }
    
    public void setRangeObject(Range value)
    {
        range_ = value;
    }
    
    public String getRange()
    {
        return range_.getExpression();
    }
    
    public void setRange(String value)
    {
        range_.setExpression(value);
    }
    
    public String getFirstString()
    {
        Value value = range_.getFirst();
        // Returns null while the bound is unset, otherwise its string form; the last and step
        // getters work the same way.
        return value == null? null: value.getString();
    }

    public void setFirstString(String value)
    {
        // Stores the text wrapped as a string value, whereas Strings sets int values for its
        // bounds directly.
        range_.setFirst(ValueFactory.getInstance().createStringValue(value));
    }

    public String getLastString()
    {
        Value value = range_.getLast();
        return value == null? null: value.getString();
    }

    public void setLastString(String value)
    {
        range_.setLast(ValueFactory.getInstance().createStringValue(value));
    }
    
    public String getStepString()
    {
        Value value = range_.getStep();
        return value == null? null: value.getString();
    }

    public void setStepString(String value)
    {
        range_.setStep(ValueFactory.getInstance().createStringValue(value));
    }
    
    public boolean getFirstClosed()
    {
        return firstClosed_;
    }

    public boolean getLastClosed()
    {
        return lastClosed_;
    }

    //-------------------------------------------------------------------------
    //
    // Begin protected instance variables
    //
    //-------------------------------------------------------------------------

    protected Range range_ = new Range();
    protected boolean firstClosed_;
    protected boolean lastClosed_;
    protected boolean hasLast_;
}
