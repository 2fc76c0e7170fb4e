package org.branerix.functions;

import org.branerix.BranerixException;
import org.branerix.values.Value;
import org.branerix.values.ValueFactory;

/**
   Computes the value of a FunctionIterator from the parameters of its
   current step (functionIterator_.getParams()). The iterator hands the
   strategy its data type when it initializes.
*/
public abstract class FunctionStrategy {

    /** The iterator that took this strategy. */
    protected FunctionIterator functionIterator_;

    /** A text buffer for results built as strings. */
    protected Result result_ = new Result();

    private int dataType_;

    public int getDataType() {
	return dataType_;
    }

    public void setDataType(int dataType) {
	dataType_ = dataType;
    }

    public abstract Value operator() throws BranerixException;

    /**
       A text buffer that turns into a Value of the strategy's data type.
    */
    public class Result {

	private StringBuffer buf_ = new StringBuffer();

	/** Restarts the buffer with the given text. */
	public void setValue(String value) {
	    buf_ = new StringBuffer(value);
	}

	public StringBuffer getStringBuffer() {
	    return buf_;
	}

	public Value toValue() throws BranerixException {
	    return ValueFactory.getInstance().createValue(getDataType(), buf_.toString());
	}
    }
}
