/*
 * Holds an ordered list of sub-collections together with a traversal order and a repeatAll
 * setting, which the SequenceIterator made by createIterator reads when it initializes. Size and
 * indexed access work on the sub-collections themselves rather than on generated values.
 */
package org.branerix.containers;

import java.util.ArrayList;

import org.branerix.collections.BranerixCollection;
import org.branerix.collections.BranerixIterator;
import org.branerix.collections.BranerixList;
import org.branerix.values.Value;

/**
 * A Branerix container implementing
 * sequential container iteration: Given a list of containers a
 * sequence iterator will generate values from the containers
 * in depth or breadth traversal order.
 *
 * @role collection
 * @stereotype container
 */
public
class SequenceContainer
  extends BranerixList {
  protected ArrayList collections_;
  /**
   * Starts undefined, so the iterator keeps its own order, which is depth by default.
   */
  protected int       traversalOrder_;
  /**
   * Null leaves the iterator's own repeatAll in place.
   */
  protected Boolean repeatAll_;

  protected
  int doGetSize() {
    return collections_.size();
  }

  protected
  BranerixIterator createIterator() {
    return new SequenceIterator();
  }

  public
  Value getValue(int index) {
    throw new UnsupportedOperationException();
  }

  protected
  Object doGet(int index) {
    return collections_.get(index);
  }

  public
  Object[] newArray(int size) {
    Object[] result = new Object[size];

    // With a size below the list's length, toArray returns a new array of the list's length
    // instead of result.
    return collections_.toArray(result);
  }

  public
  SequenceContainer() {
    collections_    = new ArrayList();
    traversalOrder_ = SequenceIterator.TRAVERSAL_UNDEFINED;
  }

  public
  void addCollection(BranerixCollection collection) {
    getCollections().add(collection);
  }

  public
  ArrayList getCollections() {
    return collections_;
  }

  public Boolean getRepeatAll() {
    return repeatAll_;
  }

  public void setRepeatAll(Boolean enabled) {
    repeatAll_ = enabled;
  }

  public int getTraversalOrder() {
    return traversalOrder_;
  }

  public void setTraversalOrder(int value) {
    traversalOrder_ = value;
  }
}
