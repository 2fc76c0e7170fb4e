/*
 * Reads ten values each from an Ints iterator and a Dates iterator, both with repeat set, and
 * prints each int next to its date.
 */
package examples;

import org.branerix.BranerixException;
import org.branerix.collections.BranerixIterator;
import org.branerix.collections.Dates;
import org.branerix.collections.Ints;
import org.branerix.values.Value;

public class Pair {
		
	public static void main(String[] args) {
		System.out.println("Pair");
		
		Ints ints = new Ints("[10,20]2");	
		Dates dates = new Dates("[01/02/2003 04:05:06]1M");
		
		BranerixIterator iter0 = ints.getBranerixIterator();
		iter0.setRepeat(true);
		BranerixIterator iter1 = dates.getBranerixIterator();	
		iter1.setRepeat(true);
		
		try {
			// Ten reads per iterator with no hasNext check. getInt and getDate require each
			// iterator to yield values of those kinds.
			for (int i = 0; i < 10; i++) {
				Value v0 = iter0.getNextValue();
				Value v1 = iter1.getNextValue();
				System.out.print(v0.getInt() + " " + v1.getDate() + " ");
			}
		}
		catch (BranerixException e) {
			System.err.println(e.getMessage());
		}
	}
	
}
