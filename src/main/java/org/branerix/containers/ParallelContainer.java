package org.branerix.containers;

import java.util.ArrayList;
import java.util.Iterator;

import org.branerix.collections.BranerixIterator;
import org.branerix.collections.BranerixList;
import org.branerix.collections.ValueList;
import org.branerix.values.Value;
import org.branerix.values.ValueFactory;

/**
 * A Branerix container implementing parallel container semantics:
 * Given a list of containers the ParallelContainer generates values
 * by advancing all of the sub-containers at once.
 *
 * @role collection
 * @stereotype container
 */

public
class ParallelContainer
  extends BranerixList {
  /**
   * Created on first use by getCollections.
   */
  protected ArrayList collections_;

  protected
  int doGetSize() {
    // Counts sub-containers, not slices.
    return getCollections().size();
  }

  protected
  BranerixIterator createIterator() {
    return new ParallelIterator();
  }

  public
  Value getValue(int index) {
    // Wraps the slice at this index in a single list value.
    return ValueFactory.getInstance().createValueListValue(getSlice(index));
  }

  protected
  Object doGet(int index) {
    return getSlice(index);
  }

  public
  Object[] newArray(int size) {
    // Object[], since it holds lists here and slices once toArray fills it; a smaller size takes
    // only the first sub-containers.
    Object[] result = new Object[size];

    int i = 0;

    for (Iterator iter = getCollections().iterator(); i < size && iter.hasNext(); i++) {
      result[i] = iter.next();
    }

    return result;
  }

  public
  void addCollection(BranerixList collection) {
    getCollections().add(collection);
  }

  /**
   * Returns the live list, so changes made through it change this container.
   */
  public
  ArrayList getCollections() {
    if(collections_ == null) {
      collections_ = new ArrayList();
    }

    return collections_;
  }

  /**
   * Builds one value per sub-container, in list order, all from the same index. For [1,2,3] and
   * [x,y,z], slice 1 is [2,y]. The index must be valid for every sub-container.
   */
  public
  ValueList getSlice(int index) {
    ValueList result = new ValueList();

    for(Iterator iter = getCollections().iterator(); iter.hasNext();) {
      BranerixList list = (BranerixList)iter.next();
      
      result.addValue(list.getValue(index));
    }

    return result;
  }
}
