package org.branerix.collections;

import org.branerix.values.Value;
import org.branerix.values.ValueFactory;

/**
 * Null generator.
 *
 */
public class NullIterator extends BranerixIterator
{

    public int getDataType() { 
        // Type 0 lies outside the 4, 8 and 91 codes of the list types; every value is a null
        // value.
        return 0; 
    }

    //////////////////////////////////////////////////////////////////
    //
    // protected interface
    // implement/override the super methods to change behavior
    
    protected Value doGetCurrentValue() {
        return ValueFactory.getInstance().createNullValue();
    }

} //< NullIterator
