package org.branerix.containers;

import java.text.Format;
import java.util.ArrayList;
import java.util.Iterator;

import org.branerix.BranerixException;
import org.branerix.Globals;
import org.branerix.collections.BranerixCollection;
import org.branerix.collections.BranerixIterator;
import org.branerix.collections.ValueList;
import org.branerix.values.Value;
import org.branerix.values.ValueFactory;

/**
 * A Branerix iterator implementing parallel iterator semantics:
 * Given a list of iterators and a done policy, the iterator generates values
 * by advancing all of the sub-iterators at once and
 * continues generating values until
 * either (depending on the policy) all
 * of the sub-iterators have completed (the default) or any one of them has completed.
 * This iterator is created by Branerix when generating values from
 * a ParallelContainer.
 * <br><br>
 *
 * @stereotype iterator
 */

public
class ParallelIterator
  extends BranerixIterator {
  /**
   * Used for the done policy, specifies indeterminate policy.
   */
  public static final int DONE_UNDEFINED = 0;
  /**
   * Used for the done policy, specifies that iteration will halt when the first
   * sub-iterator is done.
   */
  public static final int ANY_DONE       = 1;
  /**
   * Used for the done policy, specifies that iteration will halt when all
   * sub-iterators are done.
   */
  public static final int ALL_DONE       = 2;

  /**
   * String representation of undefined done policy.
   */
  public static final String DONE_UNDEFINED_STRING = "undefined";
  /**
   * String representation of any done policy.
   */
  public static final String ANY_DONE_STRING       = "any";
  /**
   * String representation of all done policy.
   */
  public static final String ALL_DONE_STRING       = "all";

  /**
   * Filled through addElement before initialization. Holds collections and iterators mixed.
   */
  protected ArrayList       elements_  = new ArrayList();
  /**
   * Built during initialization, with one iterator per sub-container or element, in that order.
   */
  protected ArrayList       iterators_ = new ArrayList();
  protected Value           current_;

  /**
   * Null leaves each sub-iterator's own repeat setting untouched.
   */
  protected Boolean repeatAll_;

  /**
   * Set to ALL_DONE by the constructor.
   */
  protected int donePolicy_;

  protected
  Value doGetCurrentValue() {
    return current_;
  }

  public
  Format getFormat(String pattern) {
    return null;
  }

  protected
  void doInitialize()
    throws BranerixException {
    super.doInitialize();

    // The collection must be a ParallelContainer, a subclass, or null.
    ParallelContainer container = (ParallelContainer)getCollection();

    if(container != null) {
      // Sub-iterators come from either the container or added elements, never both.
      if(elements_.size() > 0) {
        String errmsg =
            "overwriting existing iterators with new ones from container";

        throw new BranerixException(errmsg);
      }

      for(Iterator iter = container.getCollections().iterator();
          iter.hasNext(); ) {
        BranerixCollection coll = (BranerixCollection)iter.next();

        iterators_.add(coll.getBranerixIterator());
      }
    }

    if(elements_.size() > 0) {
      for(Iterator iter = elements_.iterator(); iter.hasNext(); ) {
        Object o = iter.next();

        BranerixIterator newIter = null;

        // Collections contribute a fresh iterator, while iterators are used as given.
        if(o instanceof BranerixCollection) {
          BranerixCollection collection = (BranerixCollection)o;

          newIter = collection.getBranerixIterator();
        } else {
          newIter = (BranerixIterator)o;
        }

        iterators_.add(newIter);
      }
    }

    // Children are initialized before the repeat setting is applied and before the reset below.
    for(Iterator childIter = iterators_.iterator(); childIter.hasNext(); ) {
      BranerixIterator child = (BranerixIterator)childIter.next();
      child.initialize();
    }

    if(repeatAll_ != null) {
      for(Iterator childIter = iterators_.iterator(); childIter.hasNext(); ) {
        BranerixIterator iterator = (BranerixIterator)childIter.next();
        // Overrides each child's own repeat setting.
        iterator.setRepeat(repeatAll_);
      }
    }

    // Starts iteration from the first values.
    reset();
  }

  protected
  boolean doDone()
    throws BranerixException {
    // An empty iterator ends before generating any value.
    if(iterators_.size() == 0) {
      return true; // completes empty collection immediately
    }

    boolean done = false;

    switch(donePolicy_) {
      case ANY_DONE:
        done = anyDone();
        break;
      case ALL_DONE:
        done = allDone();
        break;
      default:
        // Any other policy, including DONE_UNDEFINED, is reported through Globals.fatal.
        Globals.fatal("unknown done policy: " + donePolicy_);
    } // switch

    return done;
  }

  /**
   * Given sub-iterators of 2 and 3 values, ANY_DONE yields 2 values.
   */
  protected
  boolean anyDone()
      throws BranerixException {
    boolean done = false;

    for(Iterator iter = iterators_.iterator(); iter.hasNext() && !done; ) {
      BranerixIterator iterator = (BranerixIterator)iter.next();

      if(!iterator.hasNext()) {
        done = true;
      }
    }

    return done;
  }

  /**
   * Under ALL_DONE, shorter sub-iterators are still asked for a value after their end, until the
   * longest one is depleted.
   */
  protected
  boolean allDone()
      throws BranerixException {
    boolean done = true;

    for(Iterator iter = iterators_.iterator(); iter.hasNext() && done; ) {
      BranerixIterator iterator = (BranerixIterator)iter.next();

      if(iterator.hasNext()) {
        done = false;
      }
    }

    return done;
  }

  protected
  void doGenerate()
    throws BranerixException {
    ValueList result = new ValueList();

    // Every sub-iterator that has values left advances once per value; a depleted one gives its
    // last value again. The result holds one entry per sub-iterator.
    for(Iterator iter = iterators_.iterator(); iter.hasNext();) {
      BranerixIterator iterator = (BranerixIterator)iter.next();
      Value value = iterator.hasNext() ? iterator.getNextValue()
          : iterator.getCurrentValue();
      result.addValue(value);
    }

    current_ = ValueFactory.getInstance().createValueListValue(result);
  }

  protected
  void doReset()
    throws BranerixException {
    for(Iterator iter = iterators_.iterator(); iter.hasNext();) {
      BranerixIterator iterator = (BranerixIterator)iter.next();

      iterator.reset();
    }
  }

  public
  ParallelIterator() {
    setDonePolicy(ALL_DONE);
  }

  public void addElement(BranerixCollection collection) {
    elements_.add(collection);
  }

  public void addElement(BranerixIterator iterator) {
    elements_.add(iterator);
  }

  public ArrayList getElements() {
    return elements_;
  }

  public Object getElement(int index) {
    return elements_.get(index);
  }

  public ArrayList getIterators() {
    return iterators_;
  }

  public BranerixIterator getIterator(int index) {
    return (BranerixIterator)iterators_.get(index);
  }

  public int getDonePolicy() {
    return donePolicy_;
  }

  public void setDonePolicy(int value) {
    donePolicy_ = value;
  }

  /**
   * Any unknown code maps to "undefined".
   */
  public static String donePolicyToString(int value) {
    String result = null;

    switch(value) {
      case ANY_DONE:
        result = ANY_DONE_STRING;
        break;
      case ALL_DONE:
        result = ALL_DONE_STRING;
        break;
      default:
        result = DONE_UNDEFINED_STRING;
    } // switch

    return result;
  }

  /**
   * Only "any" and "all" are accepted. "undefined" and other strings go to Globals.fatal. A null
   * string throws a NullPointerException.
   */
  public static int donePolicyFromString(String value) {
    int result = DONE_UNDEFINED;

    if(value.equals(ANY_DONE_STRING)) {
      result = ANY_DONE;
    } else if(value.equals(ALL_DONE_STRING)) {
      result = ALL_DONE;
    } else {
      Globals.fatal("unrecognized done policy: " + value);
    }

    return result;
  }

  public Boolean getRepeatAll() {
    return repeatAll_;
  }

  public void setRepeatAll(Boolean enabled) {
    repeatAll_ = enabled;
  }
}
