package org.branerix.functions;

import org.branerix.BranerixException;
import org.branerix.values.Value;
import org.branerix.values.ValueFactory;

/**
   The line multiplier * x + intercept of its one parameter x. Multiplier
   and intercept are read with getDouble(), so numeric and string values
   both serve.
*/
public class LineStrategy extends FunctionStrategy {

    private Value multiplier_;
    private Value intercept_;

    public void setMultiplier(Value value) {
	multiplier_ = value;
    }

    public void setIntercept(Value value) {
	intercept_ = value;
    }

    public Value operator() throws BranerixException {
	double x = functionIterator_.getParams()[0].getDouble();
	Value result = ValueFactory.getInstance().createValue(getDataType());
	result.setDouble(multiplier_.getDouble() * x + intercept_.getDouble());
	return result;
    }
}
