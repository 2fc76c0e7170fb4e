/*
 * Presets a CounterIterator as impl, so the inherited lazy getIteratorImpl returns it rather than
 * creating a ParallelIterator.
 */
package org.branerix.xml.containers;

import org.branerix.containers.CounterIterator;

public class CounterIteratorConfig
	extends ParallelIteratorConfig
{
	public CounterIteratorConfig() {
		/// Initialize the counter iterator.
		setImpl(new CounterIterator());
	}
}
