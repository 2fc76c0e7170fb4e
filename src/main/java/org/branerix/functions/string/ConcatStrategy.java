package org.branerix.functions.string;

import java.sql.Types;

import org.branerix.BranerixException;
import org.branerix.functions.FunctionStrategy;
import org.branerix.values.Value;

/**
   Concatenates the string forms of all parameters into one string.
   Parameters whose data type is not supported cause an exception.
*/
public class ConcatStrategy extends FunctionStrategy {

    /**
     * Ignores the requested type and stores VARCHAR, because the concatenated result is a string
     * whatever the parameters are.
     */
    public void setDataType(int dataType) {
	// The result is always a string, whatever the parameter type.
	super.setDataType(Types.VARCHAR);
    }

    public Value operator() throws BranerixException {

	// Reset first so each call starts from an empty result. With no parameters that empty string
	// is returned.
	result_.setValue("");
	int dataType = getDataType();
	String errmsg = null;
	Value[] params = functionIterator_.getParams();
	for (int i=0; i<params.length; i++) {
	    switch (dataType) {
	    case Types.INTEGER: //4
	    case Types.BIGINT: //-5
	    case Types.DOUBLE: //8
	    case Types.VARCHAR: //12
	    case Types.DATE: // 91
		result_.getStringBuffer().append(params[i].getString());
		break;
	    default:
		errmsg = "concat: unsupported datatype: " + Value.dataTypeToString(dataType); 
	    }
	    // Throws on the first parameter when the type is unsupported, so a partial concatenation
	    // is never returned.
	    if (errmsg != null) {
		throw new BranerixException(errmsg);
	    }
	}
	return result_.toValue();
    }

}
