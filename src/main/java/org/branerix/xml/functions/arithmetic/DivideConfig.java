/*
 * Supplies the division strategy for this function configuration.
 */
package org.branerix.xml.functions.arithmetic;

import org.branerix.functions.FunctionStrategy;
import org.branerix.functions.arithmetic.DivideStrategy;
import org.branerix.xml.functions.FunctionConfig;

public class DivideConfig extends FunctionConfig {
	@Override
	public FunctionStrategy getStrategy() {
		// Each call returns a new instance.
		return new DivideStrategy();
	}
}
