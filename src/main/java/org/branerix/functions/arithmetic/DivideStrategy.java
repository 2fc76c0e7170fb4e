package org.branerix.functions.arithmetic;

/**
   The divide function: p0 / p1 / ... of its parameters.
*/
public class DivideStrategy extends ArithmeticStrategy {

    protected long apply(long a, long b) {
	return a / b;
    }

    protected double apply(double a, double b) {
	return a / b;
    }
}
