package org.branerix.xml.containers;

import java.util.Iterator;

import org.branerix.BranerixException;
import org.branerix.collections.BranerixList;
import org.branerix.containers.ParallelContainer;
import org.branerix.xml.BranerixConfig;
import org.branerix.xml.collections.CollectionConfig;

/**
 * Gathers child collection elements and hands them to a ParallelContainer in document order. Only
 * children whose impl is a BranerixList are accepted.
 */
public class ParallelContainerConfig extends CollectionConfig
{
	/// Called to initialize this element.
	protected void doInitialize()
		throws BranerixException {

		/// Get the collection container.
		ParallelContainer container =
			getCollectionContainerImpl();

		/// For each of the elements add them into the container.
		final Iterator		iter = getElements().iterator();
		while (iter.hasNext()) {
			final BranerixConfig  element =
				(BranerixConfig) iter.next();
			// Nested iterators run over this container; only collections belong in it.
			if (!(element instanceof CollectionConfig))
				continue;
			// This cast relies on addElement storing only collections whose impl is a BranerixList.
			final BranerixList list =
				(BranerixList) element.getImpl();

			// All collections are added before the base class initializes, so the container is
			// complete when super.doInitialize runs.
			container.addCollection(list);
		}

		/// Let our parent do its thing.
		super.doInitialize();
	}

	/// Element operations.

	/// Adds an element to this element. This method should be overriden if
	///	the element accepts other child elements
	public boolean addElement(BranerixConfig element) {
		
		/// Let our base class try first.
		if (super.addElement(element))
			return true;
		else if (element instanceof CollectionConfig) {
			final CollectionConfig config =
				(CollectionConfig) element;
			// The check looks at the child's impl when the child is added, so that impl must
			// already exist by then. A collection whose impl is not a list is refused.
			if (config.getCollectionImpl()
				instanceof BranerixList) {

				/// Yes, add it.
				getElements().add(element);
				return true;
			}
		}
		return false;
	}

	/// Constructor.
	public ParallelContainerConfig() {
		setImpl(new ParallelContainer());
	}

	/// Returns our collection implementation.
	public ParallelContainer getCollectionContainerImpl() {
		// Casts the impl to ParallelContainer, so a subclass may only replace the impl with a
		// ParallelContainer subtype.
		return (ParallelContainer) getImpl();
	}
}
