package org.branerix.xml.functions;

import java.util.List;

import org.branerix.BranerixException;
import org.branerix.functions.FunctionStrategy;
import org.branerix.functions.LineStrategy;
import org.branerix.values.Value;
import org.branerix.values.ValueFactory;

public class LineConfig extends FunctionConfig
{
	/// Called to initialize this element.
	protected void doInitialize()
		throws BranerixException {

		// getStrategy caches its result. The strategy configured here is therefore the same one
		// FunctionConfig.doInitialize later installs; a fresh instance per call would lose these
		// settings.
		LineStrategy strategy = (LineStrategy) getStrategy();

		/// Set the multiplier.
		if (multiplier_ == null) {
			// Both attributes are required. A missing one throws before super.doInitialize, so no
			// children or strategy get installed.
			throw new BranerixException(
				"missing multiplier");
		}
		strategy.setMultiplier(multiplier_);

		/// Set the intercept.
		if (intercept_ == null) {
			throw new BranerixException(
				"missing intercept");
		}
		strategy.setIntercept(intercept_);

		/// Let our parent do its thing.
		super.doInitialize();
	}

	/// Attribute operations.

	/// Sets an attribute value into the element. This method should be overriden
	///	if the element supports other attributes,
	/// Returns true or false indicating whether the attribute is valid.
	public boolean setAttribute(String name,
				    Object value) {

    		/// Let our base class try first.
    		if (super.setAttribute(name, value))
			return true;
		else {
    			/// Check the attribute.
    			if (name.equals("multiplier"))
    				setMultiplier((String) value);
    			else if (name.equals("intercept"))
    				setIntercept((String) value);
    			else
    				return false;
    
    			// Reached only for "multiplier" or "intercept". A non-String value throws
    			// ClassCastException.
    			return true;
		}
    	}

	/// Returns a list of our supported attributes (both as String
	///	objects).
	protected void doGetSupportedAttrs(List names) {

		/// Pass the buck.
		super.doGetSupportedAttrs(names);
		// These names must match those checked in setAttribute.
		names.add("multiplier");
		names.add("intercept");
	}

	/// Returns our function strategy.
	public FunctionStrategy getStrategy() {
		// Must cache: doInitialize and FunctionConfig.doInitialize each call this method and need
		// the same instance.
		if (strategy_ == null)
			strategy_ = new LineStrategy();

		return strategy_;
	}

	/// Sets the multiplier.
	public void setMultiplier(String value) {
		
		/// Convert this into a value.
		multiplier_ = ValueFactory.getInstance()
			.createStringValue(value);
	}

	/// Sets the intercept.
	public void setIntercept(String value) {
		
		/// Convert this into a value.
		intercept_ = ValueFactory.getInstance()
			.createStringValue(value);
	}

	/// Members...
	private LineStrategy strategy_;
	/**
	 * Both hold string values from ValueFactory; any numeric reading is left to LineStrategy.
	 */
	private Value 		 multiplier_;
	private Value		 intercept_;
}
