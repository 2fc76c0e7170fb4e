/*
 * Configures a counter container: child-list handling and initialization come from
 * ParallelContainerConfig, and only the installed impl differs.
 */
package org.branerix.xml.containers;

import org.branerix.containers.CounterContainer;

public class CounterContainerConfig extends ParallelContainerConfig
{
	/// Constructor.
	public CounterContainerConfig() {
		setImpl(new CounterContainer());
	}
}
