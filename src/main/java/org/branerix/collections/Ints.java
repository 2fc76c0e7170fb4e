package org.branerix.collections;

import java.sql.Types;

import org.branerix.BranerixException;
import org.branerix.util.Range;
import org.branerix.values.Value;
import org.branerix.values.ValueFactory;

/**
 * Implementation for simple lists of Integer objects.
 * The space of Ints is defined by a first integer and
 * a step integer.
 *
 */
public class Ints extends SyntheticList
{

    public final static int DEFAULT_FIRST = 0;
    public final static int DEFAULT_STEP = 1;
    /**
     * IntsIterator uses this default for an open last bound; doGetSize does not read it.
     */
    public final static int DEFAULT_EPSILON = 1;

    /**
     * Constructor.
     */
    public Ints() {
        // The same code RandomIterator.getFormat checks to pick a DecimalFormat.
        dataType_ = Types.INTEGER;
    }

    public Ints(String range) {
        this();
        setRange(range);
    }

    public Ints(int first) {
        this();
        setFirst(first);
    }

    public Ints(int first, int last) {
        this();
        setFirst(first);
        setLast(last);
    }

    public Ints(int first, int last, int step) {
        this();
        setFirst(first);
        setLast(last);
        setStep(step);
    }

    public Ints(int first, int last, int step, int epsilon) {
        this();
        setFirst(first);
        setLast(last);
        setStep(step);
        setEpsilon(epsilon);
    }

    /**
     * Returns one of the Ints in this space.
     * The <i>index</i>th element is defined as the <i>first</i>
     * integer plus <i>index</i> times the step.  The index is not
     * checked for bounds.
     */
    public int getInt(int index) {
        // Plain int arithmetic, so a large index or step wraps around without an error.
        return first_ + (step_ * index);
    }

    public int getFirst() {
        return range_.getFirst().getInt();
    }

    public void setFirst(int value) {
        range_.setFirst(ValueFactory.getInstance().createIntValue(value));
    }

    public int getLast() {
        return range_.getLast().getInt();
    }

    public void setLast(int value) {
        range_.setLast(ValueFactory.getInstance().createIntValue(value));
    }

    public int getStep() {
        return range_.getStep().getInt();
    }

    public void setStep(int value) {
        range_.setStep(ValueFactory.getInstance().createIntValue(value));
    }

    public int getEpsilon() {
        return range_.getEpsilon().getInt();
    }

    public void setEpsilon(int value) {
        range_.setEpsilon(ValueFactory.getInstance().createIntValue(value));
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
            first_ = range.getFirst().getInt();
        }
 
        // last
        hasLast_ = (range.getLast() != null);
        if (hasLast_) {
            last_ = range.getLast().getInt();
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
            step_ = range.getStep().getInt();
        }

        // check for consistency
        int direction = first_ < last_ ? 1 : -1;
        // Without a last bound last_ is still 0, so the direction is taken against zero.
        if (direction*step_ < 0) {
            logger_.warn(range + ": step does not move from first to last");
        }

        // epsilon
        if (range.getEpsilon() == null) {
            epsilon_ = DEFAULT_EPSILON;
        }
        else {
            epsilon_ = range.getEpsilon().getInt();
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
        return new IntsIterator();
    }

    public Value getValue(int index) {
        return ValueFactory.getInstance().createIntValue(getInt(index));
    }
    
    protected Object doGet(int index) {
        // Boxed to fit the Integer arrays made by newArray.
        return new Integer(getInt(index));
    }

    public Object[] newArray(int size) {
        return new Integer[size];
    }

    protected int doGetSize() {
        // Only a list with a last bound has a size.
        if (! hasLast_) {
            throw new RuntimeException("Ints list has no last bound");
        }

        // length
        int size = (step_ == 0) ? 0 : Math.abs((last_ - first_)/step_);

        // A step of 0 takes no whole step. Example: first 1, last 10 and step 3 give 3 whole steps
        // and a next element of 10. A closed bound counts 4 (1, 4, 7, 10); an open one counts 3.
        // Both are compared in the step's direction, so a descending list compares them negated.
        int sign = (step_ < 0) ? -1 : 1;
        int last = sign * last_;
        int lastElement = sign * (first_ + (size*step_));
        if (lastClosed_) {
            if (lastElement <= last) {
                size++;
            }
        }
        else {
            if (lastElement < last) {
                size++;
            }
        }

        return size;
    }

   //////////////////////////////////////////////////////////////////
   //
   // member variables

    protected int first_;
    protected int last_;
    protected int step_;
    protected int epsilon_;

}  //< Ints
