package org.branerix.functions.arithmetic;

import java.sql.Types;

import org.branerix.BranerixException;
import org.branerix.functions.FunctionStrategy;
import org.branerix.values.Value;
import org.branerix.values.ValueFactory;

/**
   Folds the parameters left to right with one arithmetic operation:
   as longs for an int or long result, else as doubles. The result has
   the strategy's data type.
*/
abstract class ArithmeticStrategy extends FunctionStrategy {

    public Value operator() throws BranerixException {
	Value[] params = functionIterator_.getParams();
	int dataType = getDataType();
	Value result = ValueFactory.getInstance().createValue(dataType);

	if (dataType == Types.INTEGER || dataType == Types.BIGINT) {
	    long value = params[0].getLong();
	    for (int i = 1; i < params.length; i++) {
		value = apply(value, params[i].getLong());
	    }
	    result.setLong(value);
	}
	else {
	    double value = params[0].getDouble();
	    for (int i = 1; i < params.length; i++) {
		value = apply(value, params[i].getDouble());
	    }
	    result.setDouble(value);
	}
	return result;
    }

    protected abstract long apply(long a, long b);

    protected abstract double apply(double a, double b);
}
