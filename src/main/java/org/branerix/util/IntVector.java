/*
 * Wraps an int array with field access, in-place scaling by a factor, and a sign led by the
 * lowest-indexed nonzero field; each instance method forwards to a static overload that works on
 * the bare array.
 */
package org.branerix.util;

import org.apache.log4j.Logger;
import org.branerix.Globals;

public class IntVector {

    // Fields and methods implementing integer vector operations

    private int[] vector_;

    // Trivial constructor

    public IntVector() {
    }

    /**
     * Stores the given array itself, not a copy, so later changes to it show through this vector.
     */
    public IntVector(int[] vector) {
	setVector(vector);
    }

    // Protected methods

    protected int[] cloneVector() {
	// Copies element by element, so the copy can change without touching this vector.
	int[] vector = new int[vector_.length];
	for (int i=0; i<vector_.length; i++) {
	    vector[i] = vector_[i];
	}
	return vector;
    }

    // Public methods

    public int getField(int index) {
	return vector_[index];
    }

    public void setField(int index, int value) {
	vector_[index] = value;
    }

    public int[] getVector() {
	return vector_;
    }

    public void setVector(int[] value) {
	vector_ = value;
    }

    // Vector arithmetic

    public void multiply(int factor) {
	multiply(this, factor);
    }

    public static void multiply(IntVector iv, int factor) {
	multiply(iv.getVector(), factor);
    }

    /**
     * Scales in place, so any IntVector sharing this array sees the change.
     */
    public static void multiply(int[] vector, int factor) {
	for (int i=0; i<vector.length; i++) {
	    vector[i] *= factor;
	}
    }

    public int sign() {
	return sign(getVector());
    }

    public static int sign(IntVector v) {
	return sign(v.getVector());
    }

    // The sign of the nonzero field with the lowest index, or 0.
    public static int sign(int[] vector) {
	int result = 0;
	// Scanning downward lets the lowest nonzero index write last: {0, -2, 3} ends at -1.
	for (int i=vector.length-1; i>=0; --i) {
	    if (vector[i] > 0) {
		result = 1;
	    }
	    else if (vector[i] < 0) {
		result = -1;
	    }
	}
	return result;
    }

    public String toString() {
	return Globals.toString(vector_);
    }

    // Class data
    protected static Logger logger_ =
        Logger.getLogger(IntVector.class.getName());
    /**
     * Read once when the class loads.
     */
    protected static boolean debugEnabled_ = logger_.isDebugEnabled();

}
