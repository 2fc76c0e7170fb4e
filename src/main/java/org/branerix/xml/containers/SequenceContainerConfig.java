package org.branerix.xml.containers;

import java.util.Iterator;
import java.util.List;

import org.branerix.BranerixException;
import org.branerix.collections.BranerixCollection;
import org.branerix.containers.SequenceContainer;
import org.branerix.containers.SequenceIterator;
import org.branerix.xml.BranerixConfig;
import org.branerix.xml.collections.CollectionConfig;

/**
 * Feeds child collections into a SequenceContainer in document order, then applies "order" and
 * "repeatAll". All of this happens before the base class initializes.
 */
public class SequenceContainerConfig extends CollectionConfig
{
	/// Called to initialize this element.
	protected void doInitialize()
		throws BranerixException {

		/// Get the collection container.
		SequenceContainer container =
			getCollectionContainerImpl();

		/// For each of the elements add them into the container.
		final Iterator		iter = getElements().iterator();
		while (iter.hasNext()) {
			final BranerixConfig  element =
				(BranerixConfig) iter.next();
			// Nested iterators run over this container; only collections belong in it.
			if (!(element instanceof CollectionConfig))
				continue;
			// This cast relies on addElement storing only collections whose impl is a
			// BranerixCollection.
			final BranerixCollection coll =
				(BranerixCollection) element.getImpl();

			container.addCollection(coll);
		}

		/// See if we have a traversalOrder.
		if (getTraversalOrder() != null) {
			// Applied only when "order" was given; parsing is left to traversalOrderFromString.
			container.setTraversalOrder(
				SequenceIterator.traversalOrderFromString(
					getTraversalOrder()));
		}

		/// Now see if we have a repeatAll.
		if (getRepeatAll() != null)
			container.setRepeatAll(getRepeatAll());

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
			// The child's impl must already exist when it is added; otherwise this test fails and
			// the child is refused.
			if (config.getCollectionImpl()
				instanceof BranerixCollection) {

				/// Yes, add it.
				getElements().add(element);
				return true;
			}
		}
		return false;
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
                	if (name.equals("order"))
                		setTraversalOrder((String) value);
                	else if (name.equals("repeatAll"))
				setRepeatAll((String) value);
                	else
				return false;

			// Reached only for "order" or "repeatAll". A non-String value throws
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
		names.add("order");
		names.add("repeatAll");
	}

	/// Constructor.
	public SequenceContainerConfig() {
		setImpl(new SequenceContainer());
	}

	/// Returns our collection implementation.
	public SequenceContainer getCollectionContainerImpl() {
		return (SequenceContainer) getImpl();
	}

	/// Returns the repeatAll.
	public Boolean getRepeatAll() {
		return repeatAll_;
	}

	/// Sets repeat all.
	public void setRepeatAll(Boolean value) {
		repeatAll_ = value;
	}

	/// Sets repeat all.
	public void setRepeatAll(String repeatAll) {
		// Only "true", in any case, gives true; anything else, including null, gives false.
		setRepeatAll(Boolean.valueOf(repeatAll));
	}

	/// Returns the traversal order.
	public String getTraversalOrder() {
		return order_;
	}

	/// Sets the traversal order.
	public void setTraversalOrder(String value) {
		order_ = value;
	}

	/// Member variables.
	protected String order_;
	/**
	 * Null fields mean the attribute was not given, and the container keeps its defaults.
	 */
	protected Boolean repeatAll_;
}
