/*
 * Supplies the addition strategy for this function configuration.
 */
package org.branerix.xml.functions.arithmetic;

import org.branerix.functions.FunctionStrategy;
import org.branerix.functions.arithmetic.AddStrategy;
import org.branerix.xml.functions.FunctionConfig;

public class AddConfig extends FunctionConfig {
	@Override
	public FunctionStrategy getStrategy() {
		// Each call returns a new instance.
		return new AddStrategy();
	}
}
