/*
 * Draws a fresh double from a java.util.Random on each doGenerate and wraps the last draw as a
 * double Value when asked. The data type is fixed to DOUBLE in the constructor. setSeed reseeds
 * the one generator, so the same seed repeats the same sequence.
 */
package org.branerix.functions;

import java.sql.Types;
import java.text.DecimalFormat;
import java.text.Format;
import java.util.Random;

import org.branerix.collections.BranerixIterator;
import org.branerix.values.Value;
import org.branerix.values.ValueFactory;

/**
 * An endless iterator of random doubles in [0, 1).
 */
public class RandomFunction extends BranerixIterator
{

    public RandomFunction() {
        dataType_ = Types.DOUBLE;
    }

    public void setSeed(long value) {
        random_.setSeed(value);
    }

    /**
     * Always a DecimalFormat, since every value here is a double.
     */
    public Format getFormat(String pattern) {
        return new DecimalFormat(pattern);
    }

    protected Value doGetCurrentValue() {
        return ValueFactory.getInstance().createDoubleValue(current_);
    }

    /**
     * Each call replaces current_, so doGetCurrentValue reports only the latest draw.
     */
    protected void doGenerate() {
        current_ = random_.nextDouble();
    }

    protected Random random_ = new Random();
    protected double current_;

} //< RandomFunction
