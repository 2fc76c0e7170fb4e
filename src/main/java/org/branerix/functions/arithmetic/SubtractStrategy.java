package org.branerix.functions.arithmetic;

/**
   The subtract function: p0 - p1 - ... of its parameters.
*/
public class SubtractStrategy extends ArithmeticStrategy {

    protected long apply(long a, long b) {
	return a - b;
    }

    protected double apply(double a, double b) {
	return a - b;
    }
}
