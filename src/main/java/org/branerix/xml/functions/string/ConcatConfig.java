/*
 * Supplies the concatenation strategy. Any text child that the base configuration does not accept
 * becomes a constants collection owned by this function.
 */
package org.branerix.xml.functions.string;

import org.branerix.functions.FunctionStrategy;
import org.branerix.functions.string.ConcatStrategy;
import org.branerix.xml.BranerixConfig;
import org.branerix.xml.ConfigConstants;
import org.branerix.xml.ReaderImpl;
import org.branerix.xml.TextConfig;
import org.branerix.xml.collections.ConstantsIteratorConfig;
import org.branerix.xml.functions.FunctionConfig;

public class ConcatConfig extends FunctionConfig {
	@Override
	public boolean addElement(BranerixConfig element) {
		// The superclass gets the first chance at every element, so anything it accepts is never
		// also wrapped here.
		if (super.addElement(element)) return true;
		boolean result = true;
		if (element instanceof TextConfig) {
			// plain text inside the function becomes a constants collection
			final ConstantsIteratorConfig cf = new ConstantsIteratorConfig();
			ReaderImpl.setElementName(cf, ReaderImpl.NS_COLLECTION, ConfigConstants.TAG_CONSTANTS);
			// The wrapper points back to this function and joins the same element list that the
			// base class exposes.
			cf.setParent(this);
			cf.setValue(((TextConfig) element).getText());
			getElements().add(cf);
		} else {
			// Any other element type is left unaccepted, and false is returned.
			result = false;
		}
		return result;
	}
	@Override
	public FunctionStrategy getStrategy() {
		return new ConcatStrategy();
	}
}
