/*
 * Produces ints starting at the list's first value and adds the step on each generate call after
 * the first. It reports done once the value produced passes a stop value, set one step before the
 * last bound at initialization. currentInt gives the same number as the current Value without
 * wrapping it.
 */
package org.branerix.collections;

import java.text.DecimalFormat;
import java.text.Format;

import org.branerix.BranerixException;
import org.branerix.values.Value;
import org.branerix.values.ValueFactory;

/**
 * Generator for lists of Integer objects.
 *
 */
public class IntsIterator extends SyntheticIterator 
{

    /**
     * Constructor.
     */
    public IntsIterator() {}

    public int currentInt() { return current_; }

    public Format getFormat(String pattern) {
        return new DecimalFormat(pattern);
    }


    protected Value doGetCurrentValue() {
        return ValueFactory.getInstance().createIntValue(current_);
    }

    //////////////////////////////////////////////////////////////////
    //
    // protected interface
    // implement/override the super methods to change behavior

    protected void doInitialize() throws BranerixException {
        super.doInitialize();
        ints_ = (Ints) getCollection();

        // Example: first 1, last 10 and step 3 give a stop value of 7, so a closed bound yields 1,
        // 4, 7 and 10. An open bound with the default epsilon of 1 lowers the stop value to 6, so
        // 7 is the last value.
        if (ints_.hasLast_) {
            last_ = ints_.last_ + (ints_.step_ * -1);
            if (! ints_.lastClosed_) {
                int epsilon = ints_.epsilon_;
                if (ints_.step_ > 0) {
                    epsilon *= -1;
                }
                last_ += epsilon;
            }
        }

        reset(); 
    }

    protected boolean doDone() throws BranerixException {
        if (! ints_.hasLast_) {
            return false;
        }

        if (wasReset_) {
            return false;
        }

        // A step of 0 never moves, so only the first value is produced.
        boolean result = ints_.step_ == 0 || (ints_.step_ > 0 ? current_ > last_ : current_ < last_);

        return result;
    }

    protected void doGenerate() throws BranerixException {
        // The first call after a reset leaves current_ at the first value instead of stepping past
        // it.
        if (wasReset_) {
            wasReset_ = false;
        }
        else {
            current_ += ints_.step_;
        }
        if (debugEnabled_) {
            logger_.debug(" current_ = " + current_);
        }
    }

    protected void doReset() throws BranerixException {
        super.doReset();
        current_ = ints_.first_; 
    }
   //////////////////////////////////////////////////////////////////
   //
   // member variables

    protected Ints ints_;
    protected int current_;
    protected int last_;

} //< IntsIterator
