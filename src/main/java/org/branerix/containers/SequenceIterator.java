package org.branerix.containers;

import java.text.Format;
import java.util.ArrayList;
import java.util.Iterator;

import org.branerix.BranerixException;
import org.branerix.Globals;
import org.branerix.collections.BranerixCollection;
import org.branerix.collections.BranerixIterator;
import org.branerix.values.Value;

/**
 * A Branerix iterator implementing sequential container iteration
 * over a list of sub-iterators.<br>
 * <br>
 * The traversal order property determines the order in which values
 * are generated from sub-iterators. In depth order (the default) values
 * are generated from each sub-iterator until it is depleted before moving
 * on to the next one; iteration ends when the last one is depleted.
 * In breadth order one value is taken from each sub-iterator in turn;
 * iteration ends as soon as the sub-iterator whose turn it is is depleted.
 * <br><br>
 *
 * @stereotype iterator
 */
public
class SequenceIterator
  extends BranerixIterator {
  public static final int TRAVERSAL_UNDEFINED = 0;
  public static final int TRAVERSAL_BREADTH   = 1;
  public static final int TRAVERSAL_DEPTH     = 2;

  public static final String TRAVERSAL_UNDEFINED_STRING = "undefined";
  public static final String TRAVERSAL_BREADTH_STRING   = "breadth";
  public static final String TRAVERSAL_DEPTH_STRING     = "depth";

  protected ArrayList        elements_;
  protected ArrayList        iterators_;

  /**
   * The sub-iterator at currentIteratorIndex_, which supplies the next value.
   */
  protected BranerixIterator currentIterator_;

  protected int currentIteratorIndex_;
  protected Value           current_;
  protected Boolean repeatAll_;
  protected int traversalOrder_;
  /**
   * Set by doReset so the first done check after a reset does not advance. Without it, breadth
   * order would skip the first sub-iterator's first value.
   */
  protected boolean wasReset_;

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

    SequenceContainer container = (SequenceContainer)getCollection();

    if(container != null) {
      // The iterator starts in depth order, so an order set on the container replaces it. An
      // undefined order on the container keeps the iterator's own.
      if(traversalOrder_ == TRAVERSAL_UNDEFINED ||
         container.getTraversalOrder() == TRAVERSAL_UNDEFINED) {
        // use previously set value
      } else {
        setTraversalOrder(container.getTraversalOrder());
      }

      // A repeatAll set on the container replaces the iterator's own; an unset one keeps it.
      if(container.getRepeatAll() == null) {
        // use previously set value
      } else {
        setRepeatAll(container.getRepeatAll());
      }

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
        iterator.setRepeat(repeatAll_);
      }
    }

    reset();
  }

  protected
  boolean doDone()
    throws BranerixException {
    // An empty iterator ends before generating any value. This also guards against
    // currentIterator_ being null.
    if(iterators_.size() == 0) {
      return true; // completes empty collection immediately
    }

    if(wasReset_) {
      wasReset_ = false;

      // Breadth order starts on the first sub-iterator without moving on; depth order checks it
      // below and passes over it when it is empty.
      if(traversalOrder_ == TRAVERSAL_BREADTH) {
        return !currentIterator_.hasNext();
      }
    }

    boolean done = false;

    switch(traversalOrder_) {
      case TRAVERSAL_BREADTH:
        // Moves to the next sub-iterator, wrapping around. With [a1,a2] and [b1], the output is
        // a1, b1, a2, and it ends when it is b's turn again.
        currentIteratorIndex_++;

        if(currentIteratorIndex_ == iterators_.size()) {
          currentIteratorIndex_ = 0;
        }

        currentIterator_ = (BranerixIterator)iterators_.get(
            currentIteratorIndex_);

        if(!currentIterator_.hasNext()) {
          done = true;
        }

        break;
      case TRAVERSAL_DEPTH:
        // Stays on one sub-iterator until it is depleted, then moves forward past any empty ones.
        // With [a1,a2] and [b1], the output is a1, a2, b1.
        while(!currentIterator_.hasNext()) {
          currentIteratorIndex_++;

          if(currentIteratorIndex_ == iterators_.size()) {
            done = true;

            // The index stays at the list size until the next reset sets it back to 0. This leaves
            // the loop, and the break below leaves the switch.
            break;
          }

          currentIterator_ = (BranerixIterator)iterators_.get(
              currentIteratorIndex_);
        }

        break;
      default:
        // TRAVERSAL_UNDEFINED and any other value are reported through Globals.fatal.
        Globals.fatal("unknown traversal order: " + traversalOrder_);
    } // switch

    return done;
  }

  protected
  void doGenerate()
    throws BranerixException {
    // Passes on the sub-iterator's own value, unlike ParallelIterator, which wraps one value per
    // sub-iterator in a list.
    current_ = currentIterator_.getNextValue();
  }

  protected
  void doReset()
    throws BranerixException {
    for(Iterator iter = iterators_.iterator(); iter.hasNext();) {
      BranerixIterator iterator = (BranerixIterator)iter.next();

      iterator.reset();
    }

    currentIteratorIndex_ = 0;
    // Null only when there are no sub-iterators, a case doDone ends before it is used.
    currentIterator_ = iterators_.isEmpty() ? null
        : (BranerixIterator)iterators_.get(currentIteratorIndex_);
    wasReset_        = true;
  }

  public
  SequenceIterator() {
    elements_  = new ArrayList();
    iterators_ = new ArrayList();

    // Depth order is the default, so a container's order replaces it only when the container's
    // order is defined.
    setTraversalOrder(TRAVERSAL_DEPTH);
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

  public int getTraversalOrder() {
    return traversalOrder_;
  }

  public void setTraversalOrder(int value) {
    traversalOrder_ = value;
  }

  public static String traversalOrderToString(int value) {
    String result = null;

    switch(value) {
      case TRAVERSAL_BREADTH:
        result = TRAVERSAL_BREADTH_STRING;
        break;
      case TRAVERSAL_DEPTH:
        result = TRAVERSAL_DEPTH_STRING;
        break;
      default:
        result = TRAVERSAL_UNDEFINED_STRING;
    } // switch

    return result;
  }

  /**
   * Only "breadth" and "depth" are accepted. "undefined" and other strings go to Globals.fatal. A
   * null string throws a NullPointerException.
   */
  public static int traversalOrderFromString(String value) {
    int result = TRAVERSAL_UNDEFINED;

    if(value.equals(TRAVERSAL_BREADTH_STRING)) {
      result = TRAVERSAL_BREADTH;
    } else if(value.equals(TRAVERSAL_DEPTH_STRING)) {
      result = TRAVERSAL_DEPTH;
    } else {
      Globals.fatal("unrecognized done order: " + value);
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
