package org.branerix.util;

import org.branerix.values.Value;

/**
   A range uses one bound for each end of the range.  A bound holds
   a value and whether the bound is closed.
*/
public class Bound {

    /**
     * Null until set, and toString then returns null.
     */
    protected Value value_;
    /**
     * False by default, so a new bound is open.
     */
    protected boolean closed_;

    public Bound() {
    }

    public Bound(Value value) {
	value_ = value;
    }

    public String toString() {
	return value_ == null ? null : value_.toString();
    }

    // Accessors and modifiers

    public Value getValue() {
	return value_;
    }

    public void setValue(Value value) {
	value_ = value;
    }

    public boolean isClosed() {
	return closed_;
    }

    public void setClosed(boolean value) {
	closed_ = value;
    }

}
