/*
 * Keeps an ordered list of Value objects and exposes it as a collection. add wraps any object into
 * a Value, while get returns the unwrapped object and getValue returns the Value itself. clone
 * gives each entry its own copy, and iteration goes through ValueListIterator over the same
 * backing list.
 */
package org.branerix.collections;

import java.util.ArrayList;
import java.util.Iterator;

import org.branerix.BranerixException;
import org.branerix.values.Value;
import org.branerix.values.ValueFactory;

public class ValueList extends BranerixList implements Cloneable    
{
    //-------------------------------------------------------------------------
    //
    // Begin methods overridden from BranerixList
    //
    //-------------------------------------------------------------------------

    public Object clone()
    {
        // Each entry in the copy is the result of that Value's clone() rather than a shared
        // reference; a null backing list stays null in the copy.
        ValueList clone = new ValueList();
        java.util.List list = null;
        
        if (list_ != null)
        {
            list = new ArrayList();
        
            Iterator iter = list_.iterator(); 
        
            while (iter.hasNext())
            {
                Value value = (Value)iter.next();
                list.add(value.clone());
            }
        }
        
        clone.setList(list);

        return clone;
    }
    
    public String toString()
    {
        return list_.toString();
    }
    
    public boolean add(Object o)
    {
        addValue(ValueFactory.getInstance().createObjectValue(o));
        return true;
    }
    
    public boolean contains(Object o)
    {
        // list_ holds Value wrappers, so these checks and arrays work on the wrappers, not on the
        // raw objects passed to add.
        return list_.contains(o);
    }
    
    public boolean containsAll(java.util.Collection coll)
    {
        return list_.containsAll(coll);
    }
    
    public Object[] toArray()
    {
        return list_.toArray();
    }

    public Object[] toArray(Object[] target)
    {
        return list_.toArray(target);
    }

    /**
     * Nothing to prepare, since entries are already held in list_.
     */
    protected void doInitialize()
        throws BranerixException
    {
    }

    protected BranerixIterator createIterator()
    {
        return new ValueListIterator();
    }
    
    protected int doGetSize()
    {
        return list_.size();
    }

    public Value getValue(int index)
    {
        return (Value)list_.get(index); 
    }

    protected Object doGet(int index)
    {
        // Unwraps the stored Value; getValue returns it still wrapped.
        return getValue(index).getObject();
    }

    public Object[] newArray(int size)
    {
        // Entries are copied in list order into a Value array of the requested size, so size must
        // be at least the list's size.
        Value[] result = new Value[size];
        Iterator iter = list_.iterator();
        int i = 0;

        while (iter.hasNext())
        {
            result[i++] = (Value)iter.next();
        }
        
        return result;
    }

    //-------------------------------------------------------------------------
    //
    // Begin this class's methods
    //
    //-------------------------------------------------------------------------

    public Value addValue(Value value)
    {    
        // A null value is skipped and null is returned, so callers can tell that nothing was
        // added.
        if (value == null)
            return null;
        
        list_.add(value);
        
        return value;
    }

    public java.util.List getList()
    {
        // Returns the backing list itself, so changes made through it show up in this list and in
        // later iterators.
        return list_;
    }

    protected void setList(java.util.List list)
    {
        list_ = list;
    }

    //-------------------------------------------------------------------------
    //
    // Begin protected instance variables
    //
    //-------------------------------------------------------------------------

    protected java.util.List list_ = new ArrayList();
}
