/*
 * Builds FunctionIterators from a strategy and parameter iterators. It checks how the data type is
 * chosen (inferred from the parameters, set by hand, or kept by the strategy), that the function
 * ends with its shortest parameter or at once without any, and the convert and line strategies.
 */
package org.branerix.functions;

import static org.branerix.Output.values;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import java.sql.Types;

import org.branerix.collections.BranerixIterator;
import org.branerix.collections.ConstantsIterator;
import org.branerix.collections.Doubles;
import org.branerix.collections.Ints;
import org.branerix.functions.arithmetic.AddStrategy;
import org.branerix.functions.arithmetic.DivideStrategy;
import org.branerix.functions.arithmetic.SubtractStrategy;
import org.branerix.functions.string.ConcatStrategy;
import org.branerix.values.Value;
import org.branerix.values.ValueFactory;
import org.junit.Test;

public class FunctionIteratorTest
{
    /**
     * Parameters are added in order, and position matters: in a divide, the first one added is the
     * dividend.
     */
    private static FunctionIterator function(FunctionStrategy strategy, BranerixIterator... params)
    {
        FunctionIterator result = new FunctionIterator(strategy);
        for (BranerixIterator param : params)
        {
            result.addElement(param);
        }
        return result;
    }

    /**
     * A ConstantsIterator over the value, used as a fixed operand at every step.
     */
    private static BranerixIterator constant(Value value)
    {
        return new ConstantsIterator(value);
    }

    @Test
    public void dataTypeIsInferredFromTheParametersUnlessSet() throws Exception
    {
        ValueFactory vf = ValueFactory.getInstance();
        // Both parameters are ints, so the type is inferred as INTEGER and division truncates: 7/2
        // = 3, 8/2 = 4, 9/2 = 4.
        FunctionIterator ints = function(new DivideStrategy(), new Ints("[7,9]").getBranerixIterator(),
            constant(vf.createIntValue(2)));
        assertEquals("3 4 4", values(ints));
        assertEquals(Types.INTEGER, ints.getDataType());

        // a nested function answers its own type, so the outer one becomes double
        FunctionIterator mixed = function(new AddStrategy(),
            function(new SubtractStrategy(), new Ints("[1,2]").getBranerixIterator(), constant(vf.createIntValue(1))),
            new Doubles("[0.5]").getBranerixIterator());
        // Two steps, ending with the inner [1,2]. The outer add infers DOUBLE from the double
        // parameter: 1 - 1 + 0.5 = 0.5, then 2 - 1 plus the double's next value gives 2.5.
        assertEquals("0.5 2.5", values(mixed));

        // "[7,8)" excludes 8, so there is only one step.
        FunctionIterator set = function(new DivideStrategy(), new Ints("[7,8)").getBranerixIterator(),
            constant(vf.createIntValue(2)));
        // Set before the first value is drawn, so it replaces the INTEGER that inference would
        // choose and 7 / 2 is divided as doubles, giving 3.5.
        set.setDataType(Types.DOUBLE);
        assertEquals("3.5", values(set));

        // concat keeps its string type whatever the parameters are
        FunctionIterator concat = function(new ConcatStrategy(), new Ints("[1,2]").getBranerixIterator(),
            constant(vf.createStringValue("x")));
        assertEquals("1x 2x", values(concat));
        // The iterator takes its type back from the strategy when it initializes, so it reports
        // VARCHAR even though one parameter is an int.
        assertEquals(Types.VARCHAR, concat.getDataType());
    }

    @Test
    public void endsWhenAnyParameterEndsOrWithNone() throws Exception
    {
        FunctionIterator add = function(new AddStrategy(), new Ints("[1,10]").getBranerixIterator(),
            new Ints("[1,3]").getBranerixIterator());
        // Pairs run only as far as the shorter parameter: 1+1, 2+2, 3+3.
        assertEquals("2 4 6", values(add));
        // With no parameters doDone is true at once.
        assertFalse(function(new AddStrategy()).hasNext());
    }

    @Test
    public void convertGoesThroughTheStringForm() throws Exception
    {
        FunctionIterator toString = function(new ConvertStrategy(), new Ints("[1,2]").getBranerixIterator());
        toString.setDataType(Types.VARCHAR);
        // The int goes through its string form into a VARCHAR result.
        assertEquals(Types.VARCHAR, toString.getNextValue().getDataType());

        FunctionIterator toDouble = function(new ConvertStrategy(),
            constant(ValueFactory.getInstance().createStringValue("2.5")));
        toDouble.setDataType(Types.DOUBLE);
        // Only one value is drawn from a function whose sole parameter is a constant.
        toDouble.setLimit(1);
        Value value = toDouble.getNextValue();
        assertEquals(Types.DOUBLE, value.getDataType());
        // The string "2.5" is parsed into a DOUBLE through the strategy's Result buffer.
        assertEquals(2.5, value.getDouble(), 0.0);
    }

    @Test
    public void lineReadsStringMultiplierAndIntercept() throws Exception
    {
        ValueFactory vf = ValueFactory.getInstance();
        LineStrategy line = new LineStrategy();
        line.setMultiplier(vf.createStringValue("2"));
        line.setIntercept(vf.createStringValue("-1"));
        // Multiplier and intercept are strings read as doubles: 2*1-1 = 1, 2*2-1 = 3, 2*3-1 = 5.
        // The type is inferred from the ints, so the results print without decimals.
        assertEquals("1 3 5", values(function(line, new Ints("[1,3]").getBranerixIterator())));
    }
}
