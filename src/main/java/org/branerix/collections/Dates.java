package org.branerix.collections;

import java.sql.Types;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

import org.branerix.BranerixException;
import org.branerix.util.Range;
import org.branerix.util.TimeConstant;
import org.branerix.values.DateValue;
import org.branerix.values.Value;
import org.branerix.values.ValueFactory;

/**
 * Implementation for simple lists of Date objects.
 * The space of Dates is defined by a first Date and
 * a step TimeConstant.
 *
 */
public class Dates extends SyntheticList
{

    /**
     * Step used when the range gives none. doInitialize negates each field when first lies after
     * last, so the default walks toward last.
     */
    public final static int[] DEFAULT_STEPS = {0, 0, 1, 0, 0, 0, 0};
    /**
     * Epsilon used when the range gives none. It only matters for an open last bound, where
     * DatesIterator pulls the stopping point back by it.
     */
    public final static int[] DEFAULT_EPSILON = {0, 0, 0, 0, 0, 0, 1};

    /**
     * Constructor.
     */
    public Dates() {
        // The same code RandomIterator.getFormat checks to pick a SimpleDateFormat.
        dataType_ = Types.DATE;
    }

    public Dates(String range) {
        this();
        setRange(range);
    }

    public Dates(Date first) {
        this();
        setFirst(first);
    }

    public Dates(Date first, Date last) {
        this();
        setFirst(first);
        setLast(last);
    }

    public Dates(Date first, Date last, Date step) {
        this();
        setFirst(first);
        setLast(last);
        setStep(step);
    }

    public Dates(Date first, Date last, Date step, Date epsilon) {
        this();
        setFirst(first);
        setLast(last);
        setStep(step);
        setEpsilon(epsilon);
    }

    /**
     * Returns one of the Dates in this space.
     * The <i>index</i>th element is defined as the <i>first</i>
     * date plus <i>index</i> times the step.  The index is not
     * checked for bounds.
     */
    public Date getDate(int index) {
        // Relies on the millisecond values cached by doInitialize; before that both are zero and
        // every index gives the epoch. The int index is widened to long before the multiply.
        // Example: first at 1000 ms, a 500 ms step and index 3 give 2500 ms.
        return new Date(Math.abs(firstMsec_ + (index * stepMsec_)));
    }

    public Date getFirst() {
        return range_.getFirst().getDate();
    }

    public void setFirst(Date value) {
        range_.setFirst(ValueFactory.getInstance().createDateValue(value));
    }

    public Date getLast() {
        return range_.getLast().getDate();
    }

    public void setLast(Date value) {
        range_.setLast(ValueFactory.getInstance().createDateValue(value));
    }

    public Date getStep() {
        return range_.getStep().getDate();
    }

    public void setStep(Date value) {
        range_.setStep(ValueFactory.getInstance().createDateValue(value));
    }

    public Date getEpsilon() {
        return range_.getEpsilon().getDate();
    }

    public void setEpsilon(Date value) {
        range_.setEpsilon(ValueFactory.getInstance().createDateValue(value));
    }




  //////////////////////////////////////////////////////////////////
   //
   // protected interface
   // implement/override the super methods to change behavior

    protected void doInitialize() throws BranerixException {
        // Base initialization runs before the range object is read.
        super.doInitialize();

        // The format pattern is an output pattern: bounds are read in the default forms first,
        // and with the pattern only when those fail. Without a pattern df stays null.
        SimpleDateFormat df = null;
        if (getFormatPattern() != null) {
            df = new SimpleDateFormat(getFormatPattern());
        }

        Range range = super.getRangeObject();
        Value first = range.getFirst();
        if (first == null) {
            // With no first bound the list starts at the moment of initialization, so each
            // initialization can give a different first date.
            first_ = DateValue.createCalendar();
            first_.setTime(new Date());
        }
        else {      
            String s = first.getString();
            // A first value that cannot be parsed is an error rather than a silent default.
            first_ = parseBound(s, df);
        }

        // last
        hasLast_ = (range.getLast() != null);
        if (hasLast_) {
            String s = range.getLast().getString();
            last_ = parseBound(s, df);
        }

        // step and step direction
        if (range.getStep() == null) {
            // A fresh TimeConstant over a copy, so negating its fields below leaves DEFAULT_STEPS
            // unchanged.
            step_ = new TimeConstant(DEFAULT_STEPS.clone());
            if (hasLast_) {
                if (first_.equals(last_)) {
                    // Equal bounds set direction_ to 0 while step_ keeps the forward default.
                    direction_ = 0;
                }
                else {
                    direction_ = first_.before(last_) ? 1 : -1;
                    if (direction_ == -1) {
                        for (int i = 0; i< TimeConstant.NFIELDS; i++) {
                            step_.setField(i, DEFAULT_STEPS[i] * -1);
                        }
                    }
                }
            }
            else {
                // With no last bound the list is unbounded and walks forward.
                direction_ = 1;
            }
        }
        else {
            String step = range.getStep().getString();
            step_ = TimeConstant.parse(step);
            if (step_ == null) {
                throw new BranerixException("bad value for datetime step: " + step);
            }
            // With a last bound the direction runs from first to last, so the check below can
            // find a step that points the other way; without one it is the step's own sign.
            direction_ = hasLast_ ? last_.compareTo(first_) : TimeConstant.sign(step_);
        }

        // check for consistency
        int direction = TimeConstant.sign(step_);
        if (direction_*direction < 0) {
            logger_.warn(range + ": step does not move from first to last");
        }

        // epsilon
        int[] vector = (range.getEpsilon() == null) ? DEFAULT_EPSILON : TimeConstant.dateToVector(range.getEpsilon().getDate());
        // An epsilon date is turned into a field vector; without one, DEFAULT_EPSILON applies.
        epsilon_ = new TimeConstant(vector);

        // adjust first
        if (! firstClosed_) {
            // An open first bound leaves out the given first, so the list starts one step after
            // it.
            TimeConstant.add(first_, step_);
        }

        // save times to speed up getDate()
        firstMsec_ = first_.getTimeInMillis();
        stepMsec_ = TimeConstant.getTimeInMillis(step_);

        // debug
        if (debugEnabled_) {
            StringBuffer buf = new StringBuffer();
            buf.append("first = " + DateValue.calendarToString(first_));
            if (last_ != null) {
                buf.append(", last = " + DateValue.calendarToString(last_));
            }
            if (step_ != null) {
                buf.append(", step = " + step_);
            }
            if (debugEnabled_) {
                logger_.debug(buf.toString());
            }
        }
    }

    /**
     * Reads a bound in the default forms, then with the pattern; a bound that matches neither is
     * an error.
     */
    private static Calendar parseBound(String s, SimpleDateFormat df) throws BranerixException {
        Calendar result = DateValue.stringToCalendar(s);
        if (result == null && df != null) {
            result = DateValue.stringToCalendar(s, df);
        }
        if (result == null) {
            throw new BranerixException("bad datetime value: " + s);
        }
        return result;
    }

    protected BranerixIterator createIterator() {
        // The iterator reads first_, last_, step_, epsilon_ and direction_ straight from this
        // list.
        return new DatesIterator(this);
    }

    public Value getValue(int index) {
        return ValueFactory.getInstance().createDateValue(getDate(index));
    }
    
    protected Object doGet(int index) {
        return getDate(index);
    }

    public Object[] newArray(int size) {
        return new Date[size];
    }

    protected int doGetSize() {
        // Only a list with a last bound has a size; an unbounded one throws here.
        if (! hasLast_) {
            throw new RuntimeException("Dates list has no last bound");
        }

        int size = 0;
        // The size comes from stepping a full iterator to the end, so it always matches what
        // iteration yields, and the cost grows with the element count. BranerixException is
        // rethrown unchecked because this method declares none.
        try {
            BranerixIterator iter = getBranerixIterator();

            while (iter.hasNext()) {
                size++;
                iter.getNextValue();
            }

            iter = getBranerixIterator(); // reset
        }
        catch (BranerixException e) {
            throw new RuntimeException(e);
        }

        return size;
    }

    private int xdoGetSize() {

        if (! hasLast_) {
            throw new RuntimeException("Dates list has no last bound");
        }

        long last = last_.getTimeInMillis();
        long first = first_.getTimeInMillis();
        long step = TimeConstant.getTimeInMillis(step_);
        long epsilon = TimeConstant.getTimeInMillis(epsilon_);

        // length
        int size = (int) Math.abs((last - first)/step);

        last = Math.abs(last);
        long lastElement = Math.abs(first + (size*step));
        if (lastClosed_) {
            if (lastElement <= last) {
                size++;
            }
        }
        else {
            if (lastElement+epsilon < last) {
                size++;
            }
        }

        return size;
    }

   //////////////////////////////////////////////////////////////////
   //
   // member variables

    protected Calendar first_;
    protected Calendar last_;
    protected TimeConstant step_;
    protected TimeConstant epsilon_;
    protected int direction_;  //< direction from first_ to last_

    // protected state variable
    protected long lastTime_;
    /**
     * Set in doInitialize and read by getDate.
     */
    private long firstMsec_;
    private long stepMsec_;

}  //< Dates
