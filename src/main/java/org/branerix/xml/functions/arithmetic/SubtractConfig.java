/*
 * Supplies the subtraction strategy for this function configuration element.
 */
package org.branerix.xml.functions.arithmetic;

import org.branerix.functions.FunctionStrategy;
import org.branerix.functions.arithmetic.SubtractStrategy;
import org.branerix.xml.functions.FunctionConfig;

public class SubtractConfig extends FunctionConfig {
	@Override
	public FunctionStrategy getStrategy() {
		// Each call returns a new, separate instance.
		return new SubtractStrategy();
	}
}
