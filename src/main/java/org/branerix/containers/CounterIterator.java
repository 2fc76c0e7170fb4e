package org.branerix.containers;

import java.util.Iterator;

import org.branerix.BranerixException;
import org.branerix.collections.BranerixIterator;
import org.branerix.collections.ValueList;
import org.branerix.values.Value;
import org.branerix.values.ValueFactory;

/**
 * A Branerix iterator implementing vector counter. This
 * iterator is created by Branerix when generating values from
 * a CounterContainer.
 * <br><br>
 *
 * Given a list of iterators a CounterIterator generates values
 * by advancing the first sub-iterator for every value; each
 * following sub-iterator is only advanced when the one before it
 * has run out of values and been reset.
 *
 * @stereotype iterator
 */

public
class CounterIterator
  extends ParallelIterator {
  protected
  void doInitialize()
    throws BranerixException {
    // The parent initialization builds and initializes the sub-iterators and resets them; the
    // reset here then leaves them in the counter's start state.
    super.doInitialize();

    reset();
  }

  /**
   * Works like an odometer. With A = [a1,a2] and B = [b1,b2], the values are [a1,b1], [a2,b1],
   * [a1,b2], [a2,b2]. The default all-done policy stops there, after 2 * 2 values.
   */
  protected
  void doGenerate()
    throws BranerixException {
    ValueList result = new ValueList();

    boolean generating = true;
    Value value = null;

    for(Iterator iter = iterators_.iterator(); iter.hasNext();) {
      BranerixIterator iterator = (BranerixIterator)iter.next();

      if(generating) {
	// A depleted sub-iterator is reset and yields its first value again, and the carry passes on
	// to the next one. The first sub-iterator that still has values takes the step and ends the
	// carry.
	if(!iterator.hasNext()) {
	  iterator.reset();
	} else {
	  generating = false;
	}

	value = iterator.getNextValue();
      } else {
	// Sub-iterators past the carry repeat their current value. This is why doReset already
	// advances every sub-iterator but the first.
	value = iterator.getCurrentValue();
      } // if..else

      result.addValue(value);
    } // for

    current_ = ValueFactory.getInstance().createValueListValue(result);
  }

  protected
  void doReset()
    throws BranerixException {
    // Without sub-iterators there is nothing to reset.
    if(iterators_ == null) {
      return;
    }

    int i = 0;

    // all but the first sub-iterator start out holding their first value
    for(Iterator iter = iterators_.iterator(); iter.hasNext(); i++) {
      BranerixIterator iterator = (BranerixIterator)iter.next();

      iterator.reset();

      // The first sub-iterator is left unadvanced because doGenerate takes its first value on the
      // first call.
      if(i > 0) {
	iterator.getNextValue();
      }
    } // for
  }
}
