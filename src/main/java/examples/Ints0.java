/*
 * Walks two java.util.Iterator instances from one Ints collection side by side and prints each
 * pair of Integer values on one line.
 */
package examples;

import java.util.Iterator;

import org.branerix.collections.Ints;

public class Ints0 {
		
	public static void main(String[] args) {
		System.out.println("Ints0");
	
		Ints ints = new Ints("[10,20]2");			

		Iterator iter0 = ints.iterator();
		Iterator iter1 = ints.iterator();
		
		while (iter0.hasNext()) {
			// Only iter0's hasNext is checked, so iter1 must have an element for every step.
			Integer i0 = (Integer)iter0.next();
			Integer i1 = (Integer)iter1.next();
			System.out.print(i0.intValue() + " " + i1.intValue() + " ");
		}
		System.out.println();
	}
	
}
