/*
 * Supplies a ConvertStrategy, which FunctionConfig's doInitialize installs on the
 * FunctionIterator; each call returns a new instance.
 */
package org.branerix.xml.functions;

import org.branerix.functions.ConvertStrategy;
import org.branerix.functions.FunctionStrategy;

public class ConvertConfig extends FunctionConfig
{
	/// Returns our function strategy.
	public FunctionStrategy getStrategy() {
		return new ConvertStrategy();
	}
}
