/*
 * Steps a Calendar from the list's first date by its TimeConstant step, giving one Date value per
 * generate call until the value passes a precomputed stop date. Initialization clones the list's
 * last bound, step and epsilon before changing them, and reset restarts from a clone of the first
 * date, so stepping leaves the list's own fields as they were.
 */
package org.branerix.collections;

import java.text.Format;
import java.text.SimpleDateFormat;
import java.util.Calendar;

import org.branerix.BranerixException;
import org.branerix.util.TimeConstant;
import org.branerix.values.DateValue;
import org.branerix.values.Value;
import org.branerix.values.ValueFactory;

/**
 * Generator for lists of Date objects.
 *
 */
public class DatesIterator extends SyntheticIterator 
{

    /**
     * Constructor.
     */
    public DatesIterator(Dates collection) {}

    public Format getFormat(String pattern) {
        return new SimpleDateFormat(pattern);
    }

    protected Value doGetCurrentValue() {
        return ValueFactory.getInstance().createDateValue(current_.getTime());
    }

    //////////////////////////////////////////////////////////////////
    //
    // protected interface
    // implement/override the super methods to change behavior

    protected void doInitialize() throws BranerixException {
        super.doInitialize();
        dates_ = (Dates) getCollection();

        // The stop date is one step before the last bound. doDone looks at the value already
        // produced, so a value at or before the stop date means one more step still lands no
        // further than the bound.
        if (dates_.hasLast_) {
            last_ = (Calendar) dates_.last_.clone();
            TimeConstant step = dates_.step_.getClone();
            step.multiply(-1);
            TimeConstant.add(last_, step);
            // For an open bound the stop date moves a further epsilon toward the first date, so a
            // next date within epsilon of the last bound is not produced.
            if (! dates_.lastClosed_) {
                TimeConstant epsilon = dates_.epsilon_.getClone();
                if (dates_.direction_ > 0) {
                    epsilon.multiply(-1);
                }
                TimeConstant.add(last_, epsilon);
            }
        }

        reset();
    }

    protected boolean doDone() throws BranerixException {
        if (! dates_.hasLast_) {
            return false;
        }

        // Right after a reset the first date has not been produced yet, so it is produced even
        // when it already lies past the stop date.
        if (wasReset_) {
            return false;
        }

        long currentTime = current_.getTimeInMillis();
        long lastTime = last_.getTimeInMillis();

        boolean result = dates_.step_.sign() > 0 ? currentTime > lastTime : currentTime < lastTime;

        return result;
    }

    protected void doGenerate() throws BranerixException {
        if (wasReset_) {
            wasReset_ = false;
        }
        else {
            TimeConstant.add(current_, dates_.step_);
        }
        if (debugEnabled_) {
            logger_.debug(" current_ = " + DateValue.calendarToString(current_));
        }
    }

    protected void doReset() throws BranerixException {
        super.doReset();
        // This is a clone because TimeConstant.add changes the Calendar it is given, and current_
        // is advanced in place.
        current_ = (Calendar) dates_.first_.clone(); 
    }
   //////////////////////////////////////////////////////////////////
   //
   // member variables

    protected Dates dates_;
    protected Calendar current_;
    protected Calendar last_;

} //< DatesIterator
