package org.branerix.collections;

import java.sql.Types;

import org.branerix.values.Value;
import org.branerix.values.ValueFactory;

/**
 * Null generator.
 *
 */
public class NullIterator extends BranerixIterator
{

    public int getDataType() { 
        // Every value is a null value.
        return Types.NULL; 
    }

    //////////////////////////////////////////////////////////////////
    //
    // protected interface
    // implement/override the super methods to change behavior
    
    protected Value doGetCurrentValue() {
        return ValueFactory.getInstance().createNullValue();
    }

} //< NullIterator
