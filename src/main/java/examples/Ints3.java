/*
 * Pairs two BranerixIterators from one Ints collection in the same way, printing Value objects by
 * their string form.
 */
package examples;

import org.branerix.BranerixException;
import org.branerix.collections.BranerixIterator;
import org.branerix.collections.Ints;

public class Ints3 {
		
	public static void main(String[] args) {
		System.out.println("Ints3");
		
		Ints ints = new Ints("[10,20]2");			

		BranerixIterator iter0 = ints.getBranerixIterator();
		BranerixIterator iter1 = ints.getBranerixIterator();

		try {		
			// iter1 is never checked with hasNext, so it must yield a value for every value iter0
			// yields. A BranerixException stops the output.
			while (iter0.hasNext()) {
				System.out.print(iter0.getNextValue() + " " + iter1.getNextValue() + " ");
			}
			System.out.println();
		}
		catch (BranerixException e) {
			System.err.println(e.getMessage());
		}
	}
		
}
