package org.branerix.xml.containers;

import java.util.Iterator;
import java.util.List;

import org.branerix.BranerixException;
import org.branerix.collections.ConstantsIterator;
import org.branerix.collections.BranerixCollection;
import org.branerix.collections.BranerixIterator;
import org.branerix.containers.SequenceIterator;
import org.branerix.xml.BranerixConfig;
import org.branerix.xml.collections.CollectionConfig;
import org.branerix.xml.collections.ConstantsIteratorConfig;
import org.branerix.xml.collections.IteratorConfig;

/**
 * FunctionConfig extends this class and swaps in a FunctionIterator. doInitialize still casts to
 * SequenceIterator, so FunctionIterator must be a SequenceIterator.
 */
public class SequenceIteratorConfig
	extends IteratorConfig {
        
	/// Called to initialize this element.
	protected void doInitialize()
		throws BranerixException {
		
		/// Let our base class do its thing.
		super.doInitialize();
                
		/// Get the collection container iterator.
		final SequenceIterator iterator =
			(SequenceIterator) getIteratorImpl();
		
		/// For each of the elements add them into the container.
		final Iterator		iter = getElements().iterator();
		// The base class has already initialized here. Children are added in document order, and a
		// child matching none of the three types is skipped.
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

		/// See if we have a traversalOrder.
		if (getTraversalOrder() != null) {
			// Applied only when "order" was given; parsing is left to traversalOrderFromString.
			iterator.setTraversalOrder(
				SequenceIterator.traversalOrderFromString(
					getTraversalOrder()));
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
		else if (element instanceof IteratorConfig 		||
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
    			if (name.equals("order"))
    				setTraversalOrder((String)  value);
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
    		names.add("order");
    		names.add("repeatAll");
    	}

    	/// Returns the implementation of the Iterator
    	public BranerixIterator getIteratorImpl () {
    		
    		// Lazily created and stored, so later calls share one object. Subclasses override this
    		// to create a different iterator.
    		BranerixIterator impl = (BranerixIterator) getImpl();
    		if (impl == null) {
    			
    			/// Create a collection container iterator.
    			impl = new SequenceIterator();
    			setImpl(impl);
    		}
    		
    		return impl;
    	}
    	
    	/// Returns our iterator implementation.
    	public SequenceIterator getCollectionContainerIteratorImpl() {
    		// Never creates the impl; returns null until getIteratorImpl or a constructor has set
    		// it.
    		return (SequenceIterator) getImpl();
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
    		// Only "true", in any case, gives true; anything else gives false.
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
    	protected Boolean repeatAll_;
}
