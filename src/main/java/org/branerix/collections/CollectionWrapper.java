package org.branerix.collections;

import java.util.Collection;

/**
 * Wraps the contents of the given collection in a BranerixIterator.
 */

public class CollectionWrapper extends BranerixCollection
{
    protected Collection collection_;

    /**
     * These delegate straight to the wrapped collection, which must be set first or a
     * NullPointerException follows.
     */
    public boolean contains(Object o)
    {
        return collection_.contains(o);
    }
    
    public boolean containsAll(Collection c)
    {
        return collection_.containsAll(c);
    }
    
    public boolean isEmpty()
    {
        return collection_.isEmpty();
    }
    
    public Object[] toArray()
    {
        return collection_.toArray();
    }
    
    public Object[] toArray(Object[] a)
    {
        return collection_.toArray(a);
    }

    protected BranerixIterator createIterator()
    {
        BranerixIterator iter = null;

        // A wrapped BranerixCollection supplies its own iterator, initialized at once against that
        // collection; the later setCollection() from iterator() does not initialize again.
        if (collection_ instanceof BranerixCollection)
        {
            iter = ((BranerixCollection) collection_).createIterator();
            iter.setCollection((BranerixCollection) collection_);
        }
        else
        {
            iter = new CollectionWrapperIterator();
            // Initializes the iterator at once; the later setCollection() from iterator() does not
            // initialize again.
            iter.setCollection(this);
        }

        return iter;
    }

    protected int doGetSize()
    {
        // Used only when no limit is set; see getSize().
        return collection_.size();
    }

    // constructors, getters and setters
    
    public CollectionWrapper()
    {
    }

    public CollectionWrapper(Collection collection)
    {
        setCollection(collection);
    }

    public Collection getCollection()
    {
        return collection_;
    }

    public void setCollection(Collection value)
    {
        collection_ = value;
    }
}
