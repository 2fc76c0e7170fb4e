/*
 * Prints ten values from an Ints iterator with repeat enabled, using a fixed loop count that never
 * consults hasNext.
 */
package examples;

import org.branerix.BranerixException;
import org.branerix.collections.BranerixIterator;
import org.branerix.collections.Ints;

public class Ints5 {
		
	public static void main(String[] args) {
		System.out.println("Ints5");
		
		Ints ints = new Ints("[10,20]3");			

		BranerixIterator iter = ints.getBranerixIterator();
		// Set before the first read, so all ten reads in the loop run with repeat on.
		iter.setRepeat(true);
		
		try {
			for (int i = 0; i < 10; i++) {
				System.out.print(iter.getNextValue() + " ");
			}
			System.out.println();
		}
		catch (BranerixException e) {
			System.err.println(e.getMessage());
		}
	}
		
}
