package org.branerix.xml.containers;

import java.util.Iterator;
import java.util.List;

import org.branerix.BranerixException;
import org.branerix.collections.ConstantsIterator;
import org.branerix.collections.BranerixCollection;
import org.branerix.collections.BranerixIterator;
import org.branerix.containers.ParallelIterator;
import org.branerix.xml.BranerixConfig;
import org.branerix.xml.collections.CollectionConfig;
import org.branerix.xml.collections.ConstantsIteratorConfig;
import org.branerix.xml.collections.IteratorConfig;

/**
 * Unlike the container configs, this class runs the base class initialization first. Only then
 * does it feed children and attributes into the iterator.
 */
public class ParallelIteratorConfig extends IteratorConfig
{
	/// Called to initialize this element.
	protected void doInitialize()
		throws BranerixException {
                
		/// Let our base class do its thing.
		super.doInitialize();

		/// Get the collection container iterator.
		final ParallelIterator iterator =
			(ParallelIterator) getIteratorImpl();
		
		/// For each of the elements add them into the container.
		final Iterator		iter = getElements().iterator();
		// The branches are tested in order, and a child matching more than one type takes the
		// first. A child of none of the three types is skipped.
		while (iter.hasNext()) {
			final BranerixConfig  element =
				(BranerixConfig) iter.next();

			/// See what we have.
			if (element instanceof IteratorConfig) {

				/// Use the iterator's implementation.
				iterator.addElement(
					(BranerixIterator)
					element.getImpl());
			}
			else if (element instanceof CollectionConfig) {

				/// Use the collection's implementation.
                		final BranerixCollection collection =
					((CollectionConfig) element)
						.getCollectionImpl();

				/// Add it to the iterator.
				iterator.addElement(collection);
			}
			else if (element instanceof ConstantsIteratorConfig) {
			
				/// Get the constants implementation.
				final ConstantsIterator constants =
					((ConstantsIteratorConfig) element)
						.getConstantsIteratorImpl();

				/// Add it to the iterator.
				iterator.addElement(constants);
			}
		}

		/// See if we have a done policy.
		if (getDone() != null) {
			// Runs only when "done" was given; otherwise the iterator keeps its own policy.
			// Parsing the text is left to donePolicyFromString.
			iterator.setDonePolicy(
				ParallelIterator.donePolicyFromString(getDone()));
		}

		/// Now see if we have a repeatAll.
		if (getRepeatAll() != null)
			iterator.setRepeatAll(getRepeatAll());
	}

	/// Element operations.

	/// Adds an element to this element. This method should be overriden if
	///	the element accepts other child elements
	public boolean addElement(BranerixConfig element) {
		
		/// Let our base class try first.
		if (super.addElement(element))
			return true;
		else if (element instanceof IteratorConfig		||
			 element instanceof CollectionConfig		||
			 element instanceof ConstantsIteratorConfig) {

			/// Yes, add it.
			getElements().add(element);
			return true;
		}
		else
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
    			if (name.equals("done"))
    				setDone((String) value);
    			else if (name.equals("repeatAll"))	
    				setRepeatAll((String) value);
    			else
    				return false;
    
    			// Reached only for "done" or "repeatAll". The value is cast to String, so any
    			// other type throws ClassCastException. A null name throws NullPointerException
    			// once the base class declines it.
    			return true;
		}
    	}

	/// Returns a list of our supported attributes (both as String
	///	objects).
	protected void doGetSupportedAttrs(List names) {

		/// Pass the buck.
		super.doGetSupportedAttrs(names);
		// These names must match those checked in setAttribute.
		names.add("done");
		names.add("repeatAll");
	}

	/// Returns the implementation of the Iterator
	public BranerixIterator getIteratorImpl () {
		
		// The impl is created lazily and stored, so every later call returns the same object. An
		// impl already set by a subclass constructor is kept.
		BranerixIterator impl = (BranerixIterator) getImpl();
		if (impl == null) {
			
			/// Create a collection container iterator.
			impl = new ParallelIterator();
			setImpl(impl);
		}
		
		return impl;
	}
	
	/// Returns our iterator implementation.
	public ParallelIterator getCollectionContainerIteratorImpl() {
		// Unlike getIteratorImpl, this never creates the impl, so it returns null until the impl
		// exists.
		return (ParallelIterator) getImpl();
	}
	
	public Boolean getRepeatAll() {
		return repeatAll_;
	}

	public void setRepeatAll(Boolean value) {
		repeatAll_ = value;
	}

	public void setRepeatAll(String repeatAll) {
		// Boolean.valueOf is true only for "true" in any case; "yes", "1" or null all give false.
		// Once this is called, repeatAll_ is non-null and is always applied.
		setRepeatAll(Boolean.valueOf(repeatAll));
	}

	/// Returns the done value.
	public String getDone() {
		return done_;
	}

	/// Sets the done value.
	public void setDone(String value) {
		done_ = value;
	}

	/// Member variables.
	protected String 	done_;
	/**
	 * Null means the attribute was not given, and doInitialize then leaves the iterator's own
	 * setting.
	 */
	protected Boolean 	repeatAll_;
}
