/*
 * Draws values from a list at random positions, one per generate call, and reports done after as
 * many draws as the list had elements at initialization. With replacement each draw may pick any
 * index. Without replacement, remaining_ holds the indices not yet drawn in its first size_ minus
 * count_ slots, and reset refills it so that a new pass starts over.
 */
package org.branerix.collections;

import java.sql.Types;
import java.text.DecimalFormat;
import java.text.Format;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Random;

import org.branerix.BranerixException;
import org.branerix.values.Value;

/**
 * A BranerixIterator that generates random values from a
 * BranerixList.
 *
 */
public class RandomIterator extends BranerixIterator
{

    /**
     * Constructor.
     */
    public RandomIterator() {
        // sets the default seed
        random_ = new Random(new Date().getTime());
    }

    public long getSeed() {
        return seed_;
    }

    /**
     * Reseeding the generator makes the following sequence of draws repeatable for the same seed.
     */
    public void setSeed(long value) {
        seed_ = value;
        random_.setSeed(value);
    }

    public boolean getReplace() {
        return replace_;
    }

    public void setReplace(boolean value) {
        replace_ = value;
    }

  //////////////////////////////////////////////////////////////////
   //
   // protected interface

    protected void doInitialize() throws BranerixException {
        super.doInitialize();
        list_ = (BranerixList) getCollection();
        size_ = list_.size();
        reset();
    }

    public int getDataType() { 
        return list_.getDataType(); 
    }
    
    protected Value doGetCurrentValue() {
        return current_;
    }

    public Format getFormat(String pattern) {
        if (list_ == null) {
            return null;
        }

        // Returns null for any data type other than integer, double and date.
        Format format = null;
        switch(list_.getDataType()) {
            case Types.INTEGER:
            case Types.DOUBLE:
                format = new DecimalFormat(pattern);
                break;
            case Types.DATE:
                format = new SimpleDateFormat(pattern);
                break;
        }
        return format;
    }

    protected boolean doDone() throws BranerixException {
        return count_ >= size_;
    }

    protected void doGenerate() throws BranerixException {
        int index = randomIndex();
        current_ = list_.getValue(index);
    }

    protected void doReset() throws BranerixException {
        count_ = 0;
        updateRemaining();
    }

   //////////////////////////////////////////////////////////////////
   //
   // helper methods for accessing the collections

    protected int randomIndex() {
        int result = 0;

        if (replace_) {
            result = random_.nextInt(size_);
        }
        else {
            // The array is filled here on first use when replacement was switched off after the
            // last reset, because updateRemaining skips it while replace_ is set.
            if (remaining_ == null) {
                updateRemaining();
            }
            int available = size_ - count_;
            int chosen = random_.nextInt(available);
            result = remaining_[chosen];
            // Moves the last undrawn index into the drawn slot. Example: with remaining_ holding
            // 0, 1, 2, 3 and count_ at 0, choosing slot 1 returns 1 and leaves 0, 3, 2 as the
            // three undrawn indices.
            remaining_[chosen] = remaining_[available - 1];
        }
        count_++;
        return result;
    }

    protected void updateRemaining() {
        if (replace_) {
            return;
        } 
        if (remaining_ == null) {
            remaining_ = new int[size_];
        }
        for (int i=0; i<size_; i++) {
            remaining_[i] = i;
        }
    }

   //////////////////////////////////////////////////////////////////
   //
   // member variables

    protected BranerixList list_;
    protected Random random_;
    protected long seed_;
    protected boolean replace_ = true; //< by default allow duplicates
    /**
     * Read once from the list at initialization. It sets both the number of draws per pass and the
     * length of remaining_.
     */
    protected int size_;
    protected Value current_;
    protected int count_;
    protected int[] remaining_;

} //< RandomIterator
