package org.branerix.xml.functions;

import org.branerix.BranerixException;
import org.branerix.collections.BranerixIterator;
import org.branerix.functions.FunctionIterator;
import org.branerix.functions.FunctionStrategy;
import org.branerix.xml.containers.SequenceIteratorConfig;

/**
 * Runs the full sequence-iterator setup first, adding children and applying order and repeatAll,
 * and only then installs the strategy from getStrategy.
 */
public abstract class FunctionConfig extends SequenceIteratorConfig
{
	/// Called to initialize this element.
	protected void doInitialize()
		throws BranerixException {

		/// Let our base class do its thing.
		super.doInitialize();
		
		/// First get the iterator implementation.
		final FunctionIterator function =
			(FunctionIterator) getIteratorImpl();

		/// Install the strategy.
		function.setStrategy(getStrategy());
	}

	/// Returns the implementation of the Iterator
	public BranerixIterator getIteratorImpl () {
		
		// Replaces the SequenceIterator that the parent would create. It must stay castable to
		// SequenceIterator, because the parent's doInitialize casts it.
		BranerixIterator impl = (BranerixIterator) getImpl();
		if (impl == null) {
			
			/// Create a function iterator.
			impl = new FunctionIterator();
			setImpl(impl);
		}
		
		return impl;
	}

	/// Returns our function strategy.
	public abstract FunctionStrategy getStrategy();
}
