package org.branerix.collections;

import java.util.Collection;
import java.util.Iterator;

import org.branerix.values.Value;

/**
 * The base class for indexed branerix collections. Element i is doGet(i)
 * as an object and getValue(i) as a Value; the Collection queries below
 * walk the indexes from 0 to size() - 1.
 */
public abstract class BranerixList extends BranerixCollection
{
    // public methods

    public boolean contains(Object o)
    {
        int size = size();

        for (int i = 0; i < size; i++)
        {
            Object element = doGet(i);

            if (o == null ? element == null : o.equals(element))
            {
                return true;
            }
        }

        return false;
    }

    public boolean containsAll(Collection c)
    {
        for (Iterator iter = c.iterator(); iter.hasNext(); )
        {
            if (!contains(iter.next()))
            {
                return false;
            }
        }

        return true;
    }

    public Object[] toArray()
    {
        return toArray(newArray(size()));
    }

    /**
     * Fills the target when it is large enough, else an array from
     * newArray(), as Collection.toArray(Object[]) asks.
     */
    public Object[] toArray(Object[] target)
    {
        int size = size();
        Object[] result = target.length < size ? newArray(size) : target;

        for (int i = 0; i < size; i++)
        {
            result[i] = doGet(i);
        }

        if (result.length > size)
        {
            result[size] = null;
        }

        return result;
    }

    /**
     * Returns the element at the given index as a Value.
     */
    public abstract Value getValue(int index);

    /**
     * Returns the element at the given index as an object.
     */
    protected abstract Object doGet(int index);

    /**
     * Returns a new array of the list's element type.
     */
    public abstract Object[] newArray(int size);
}
