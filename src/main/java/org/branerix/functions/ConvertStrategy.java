package org.branerix.functions;

import org.branerix.BranerixException;
import org.branerix.values.Value;

/**
   Converts its one parameter to the function's data type through the
   parameter's string form.
*/
public class ConvertStrategy extends FunctionStrategy {

    public Value operator() throws BranerixException {
	result_.setValue(functionIterator_.getParams()[0].getString());
	return result_.toValue();
    }
}
