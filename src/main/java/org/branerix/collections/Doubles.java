package org.branerix.collections;

import java.sql.Types;

import org.branerix.BranerixException;
import org.branerix.util.Range;
import org.branerix.values.Value;
import org.branerix.values.ValueFactory;

/**
 * Implementation for simple lists of Double objects.
 * The space of Doubles is defined by a first double and
 * a step double.
 *
 */
public class Doubles extends SyntheticList
{

    public final static double DEFAULT_FIRST = 0.0;
    public final static double DEFAULT_STEP = 1.0;
    /**
     * Tolerance for an open last bound and for snapping near-zero values in DoublesIterator.
     */
    public final static double DEFAULT_EPSILON = 1e-12;

    /**
     * Constructor.
     */
    public Doubles() {
        // The same code RandomIterator.getFormat checks to pick a DecimalFormat.
        dataType_ = Types.DOUBLE;
    }

    public Doubles(String range) {
        this();
        setRange(range);
    }

    public Doubles(double first) {
        this();
        setFirst(first);
    }

    public Doubles(double first, double last) {
        this();
        setFirst(first);
        setLast(last);
    }

    public Doubles(double first, double last, double step) {
        this();
        setFirst(first);
        setLast(last);
        setStep(step);
    }

    public Doubles(double first, double last, double step, double epsilon) {
        this();
        setFirst(first);
        setLast(last);
        setStep(step);
        setEpsilon(epsilon);
    }

    /**
     * Returns one of the Doubles in this space.
     * The <i>index</i>th element is defined as the <i>first</i>
     * double plus <i>index</i> times the step.  The index is not
     * checked for bounds.
     */
    public double getDouble(int index) {
        // Uses first_ after the open-bound adjustment. A multiply can differ slightly from the
        // repeated addition done in DoublesIterator.
        return first_ + (step_ * index);
    }

    public double getFirst() {
        return range_.getFirst().getDouble();
    }

    public void setFirst(double value) {
        range_.setFirst(ValueFactory.getInstance().createDoubleValue(value));
    }

    public double getLast() {
        return range_.getLast().getDouble();
    }

    public void setLast(double value) {
        range_.setLast(ValueFactory.getInstance().createDoubleValue(value));
    }

    public double getStep() {
        return range_.getStep().getDouble();
    }

    public void setStep(double value) {
        range_.setStep(ValueFactory.getInstance().createDoubleValue(value));
    }

    public double getEpsilon() {
        return range_.getEpsilon().getDouble();
    }

    public void setEpsilon(double value) {
        range_.setEpsilon(ValueFactory.getInstance().createDoubleValue(value));
    }




  //////////////////////////////////////////////////////////////////
   //
   // protected interface
   // implement/override the super methods to change behavior

    protected void doInitialize() throws BranerixException {
        super.doInitialize();

        Range range = super.getRangeObject();

        // first
        if (range.getFirst() == null) {
            first_ = DEFAULT_FIRST;
        }
        else {
            first_ = range.getFirst().getDouble();
        }
 
        // last
        hasLast_ = (range.getLast() != null);
        if (hasLast_) {
            last_ = range.getLast().getDouble();
        }

        // step
        if (range.getStep() == null) {
            if (! hasLast_) {
                step_ = DEFAULT_STEP;
            }
            else if (first_ == last_) {
                // Equal bounds with no step give a step of 0.
                step_ = 0;
            }
            else {
                step_ = first_ < last_ ? DEFAULT_STEP : (-1 * DEFAULT_STEP);
            }
        } 
        else {
            step_ = range.getStep().getDouble();
        }

        // check for consistency
        int direction = first_ < last_ ? 1 : -1;
        // Without a last bound last_ is still 0.0, so the direction is taken against zero. Equal
        // bounds count as direction -1.
        if (direction*step_ < 0) {
            logger_.warn(range + ": step does not move from first to last");
        }

        // epsilon
        if (range.getEpsilon() == null) {
            epsilon_ = DEFAULT_EPSILON;
        }
        else {
            epsilon_ = range.getEpsilon().getDouble();
        }

        // adjust first
        if (! firstClosed_) {
            // An open first bound leaves out first itself, so the list starts one step past it.
            first_ += step_;
        }

        // debug
        if (debugEnabled_) {
            logger_.debug("first = " + first_ + ", last = " + last_ + ", step = " + step_ + ", epsilon = " + epsilon_);
        }
    }

    protected BranerixIterator createIterator() {
        return new DoublesIterator();
    }

    public Value getValue(int index) {
        return ValueFactory.getInstance().createDoubleValue(getDouble(index));
    }
    
    protected Object doGet(int index) {
        // Boxed to fit the Double arrays made by newArray.
        return new Double(getDouble(index));
    }

    public Object[] newArray(int size) {
        return new Double[size];
    }

    protected int doGetSize() {
        // Only a list with a last bound has a size.
        if (! hasLast_) {
            throw new RuntimeException("Doubles list has no last bound");
        }

        // length
        int size = (int) Math.abs((last_ - first_)/step_);

        // Example: first 0, last 1 and step 0.25 give 4 whole steps. The element at step 4 is 1.0,
        // so a closed bound counts 5 and an open one 4, because 1.0 + epsilon is not below 1. With
        // step 0 and equal bounds, 0.0/0 is NaN, which casts to 0. Both are compared in the step's
        // direction, so a descending list compares them negated.
        double sign = (step_ < 0) ? -1 : 1;
        double last = sign * last_;
        double lastElement = sign * (first_ + (size*step_));
        if (lastClosed_) {
            if (lastElement <= last) {
                size++;
            }
        }
        else {
            if (lastElement+epsilon_ < last) {
                size++;
            }
        }

        return size;
    }

   //////////////////////////////////////////////////////////////////
   //
   // member variables

    protected double first_;
    protected double last_;
    protected double step_;
    protected double epsilon_;

}  //< Doubles
