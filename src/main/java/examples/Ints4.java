/*
 * Prints each value of an Ints iterator next to the value getCurrentValue returns immediately
 * afterwards on the same iterator.
 */
package examples;

import org.branerix.BranerixException;
import org.branerix.collections.BranerixIterator;
import org.branerix.collections.Ints;

public class Ints4 {
		
	public static void main(String[] args) {
		System.out.println("Ints4");
		
		Ints ints = new Ints("[10,20]2");			

		BranerixIterator iter = ints.getBranerixIterator();

		try {
			while (iter.hasNext()) {
				// Java evaluates the left operand first, so getCurrentValue always runs after
				// getNextValue has advanced the iterator.
				System.out.print(iter.getNextValue() + " " + iter.getCurrentValue() + " ");
			}
			System.out.println();
		}
		catch (BranerixException e) {
			System.err.println(e.getMessage());
		}
	}
		
}
