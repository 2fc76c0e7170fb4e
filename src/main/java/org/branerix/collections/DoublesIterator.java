/*
 * Produces doubles starting at the list's first value and adds the step on each generate call
 * after the first. It reports done once the value produced passes a stop point set one step before
 * the last bound. The stop point is set once at initialization, and reset returns to the first
 * value.
 */
package org.branerix.collections;

import java.text.DecimalFormat;
import java.text.Format;

import org.branerix.BranerixException;
import org.branerix.values.Value;
import org.branerix.values.ValueFactory;

/**
 * Generator for lists of Double objects.
 *
 */
public class DoublesIterator extends SyntheticIterator 
{

    /**
     * Constructor.
     */
    public DoublesIterator() {}

    public Format getFormat(String pattern) {
        return new DecimalFormat(pattern);
    }

    protected Value doGetCurrentValue() {
        return ValueFactory.getInstance().createDoubleValue(current_);
    }

    //////////////////////////////////////////////////////////////////
    //
    // protected interface
    // implement/override the super methods to change behavior

    protected void doInitialize() throws BranerixException {
        super.doInitialize();
        doubles_ = (Doubles) getCollection();
        // Example: first 0, last 1 and step 0.25 give a stop point of 0.75. A closed bound yields
        // 0, 0.25, 0.5, 0.75 and 1.0, since 1.0 is the first value above 0.75. An open bound
        // lowers the stop point by epsilon to just under 0.75, so 0.75 ends the run and 1.0 is
        // left out.
        if (doubles_.hasLast_) {
            last_ = doubles_.last_ + (doubles_.step_ * -1);
            if (! doubles_.lastClosed_) {
                double epsilon = doubles_.epsilon_;
                if (doubles_.step_ > 0) {
                    epsilon *= -1;
                }
                last_ += epsilon;
            }
        }
        reset(); 
    }

    protected boolean doDone() throws BranerixException {

        if (! doubles_.hasLast_) {
            return false;
        }

        if (wasReset_) {
            return false;
        }

        // A step of 0 never moves, so only the first value is produced.
        boolean result = doubles_.step_ == 0 || (doubles_.step_ > 0 ? current_ > last_ : current_ < last_);

        return result;
    }

    protected void doGenerate() throws BranerixException {
        if (wasReset_) {
            wasReset_ = false;
        }
        else {
            current_ += doubles_.step_;
        }
        
        // snap tiny negative values to zero
        if ((current_ > (-1 * doubles_.epsilon_)) && (current_ < 0)) {
          current_ = 0;
        }

        
        if (debugEnabled_) {
            logger_.debug(" current_ = " + current_);
        }
    }

    protected void doReset() throws BranerixException {
        super.doReset();
        current_ = doubles_.first_; 
    }
   //////////////////////////////////////////////////////////////////
   //
   // member variables

    protected Doubles doubles_;
    protected double current_;
    protected double last_;

} //< DoublesIterator
