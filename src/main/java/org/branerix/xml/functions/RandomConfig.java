package org.branerix.xml.functions;

import java.util.List;

import org.branerix.BranerixException;
import org.branerix.functions.RandomFunction;
import org.branerix.values.Value;
import org.branerix.values.ValueFactory;
import org.branerix.xml.collections.IteratorConfig;

/**
 * Extends IteratorConfig directly, so it takes none of the sequence attributes or children. It
 * applies its seed before the base class initializes.
 */
public class RandomConfig extends IteratorConfig
{
	/// Called to initialize this element.
	protected void doInitialize()
		throws BranerixException {

		/// Get the function object.
		final RandomFunction function =
			getFunctionImpl();

		/// Set the seed, if any.
		if (seed_ != null)
			function.setSeed(seed_.getLong());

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
		else if (name.equals("seed")) {
			setSeed((String) value);
			// Any other name is declined only after the base class has had its turn.
			return true;
		}
		else
			return false;
	}
	
	/// Returns a list of our supported attributes (both as String
	///	objects).
	protected void doGetSupportedAttrs(List names) {

		/// Pass the buck.
		super.doGetSupportedAttrs(names);
		names.add("seed");
	}

	/// Constructor.
	public RandomConfig() {
		// The impl is set at construction, so getFunctionImpl is never null during doInitialize.
		setFunctionImpl(new RandomFunction());
	}

	/// Returns our function implementation.
	public RandomFunction getFunctionImpl() {
		return (RandomFunction) getImpl();
	}

	/// Sets our function implementation.
	public void setFunctionImpl(RandomFunction function) {
		setImpl(function);
	}

	/// Sets the seed.
	public void setSeed(String value) {
		// The text is kept as a string value and turned into a long only by getLong in
		// doInitialize. Unusable text shows up there, not here. Without a seed, the function keeps
		// its own seeding.
		seed_ = ValueFactory.getInstance().createStringValue(value);
	}

	/// Members.
	private Value	seed_;
}
