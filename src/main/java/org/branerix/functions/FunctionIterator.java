package org.branerix.functions;

import java.sql.Types;
import java.text.Format;
import java.util.Iterator;

import org.branerix.BranerixException;
import org.branerix.collections.BranerixIterator;
import org.branerix.containers.SequenceIterator;
import org.branerix.values.Value;

/**
 * An iterator whose values a FunctionStrategy computes from its
 * sub-iterators: each step takes one value from every sub-iterator
 * (getParams()) and the current value is strategy.operator().
 * It is done when it has no sub-iterators or any of them is done.
 */
public class FunctionIterator extends SequenceIterator
{

    public FunctionIterator() {}

    public FunctionIterator(FunctionStrategy strategy) {
        setStrategy(strategy);
    }

    public FunctionStrategy getStrategy() {
        return strategy_;
    }

    public void setStrategy(FunctionStrategy strategy) {
        strategy_ = strategy;
        strategy_.functionIterator_ = this;
    }

    /**
     * The parameters of the current step, one value per sub-iterator.
     */
    public Value[] getParams() {
        return params_;
    }

    public Format getFormat(String pattern) {
        return createFormat(getDataType(), pattern);
    }

  //////////////////////////////////////////////////////////////////
   //
   // protected interface

    protected void doInitialize() throws BranerixException {
        // The sub-iterators are initialized here, so their data types are known below.
        super.doInitialize();

        strategy_.setDataType(dataTypeSet_ ? dataType_ : inferDataType());
        // The strategy may keep a type of its own, as ConcatStrategy does; functions nested in
        // this one infer theirs from it.
        dataType_ = strategy_.getDataType();
    }

    /**
     * The type of the first typed sub-iterator, widened to long by a long and to double by a
     * double: all ints give int, any double gives double.
     */
    protected int inferDataType() {
        int result = Types.NULL;

        for (Iterator iter = iterators_.iterator(); iter.hasNext(); ) {
            int dataType = ((BranerixIterator) iter.next()).getDataType();

            if (result == Types.NULL || dataType == Types.DOUBLE
                || (dataType == Types.BIGINT && result == Types.INTEGER)) {
                result = dataType;
            }
        }

        return result;
    }

    protected boolean doDone() throws BranerixException {
        if (iterators_.isEmpty()) {
            return true;
        }

        for (Iterator iter = iterators_.iterator(); iter.hasNext(); ) {
            if (!((BranerixIterator) iter.next()).hasNext()) {
                return true;
            }
        }

        return false;
    }

    protected void doGenerate() throws BranerixException {
        params_ = new Value[iterators_.size()];

        for (int i = 0; i < params_.length; i++) {
            params_[i] = getIterator(i).getNextValue();
        }

        current_ = strategy_.operator();
    }

   //////////////////////////////////////////////////////////////////
   //
   // member variables

    protected FunctionStrategy strategy_;
    protected Value[] params_;

} //< FunctionIterator
