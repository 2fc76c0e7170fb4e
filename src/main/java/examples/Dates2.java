/*
 * Formats a Dates iterator with the pattern yyyy/MM/dd HH:mm:ss and prints five of its values, one
 * per line. The pattern is set on the iterator before the first read.
 */
package examples;

import org.branerix.BranerixException;
import org.branerix.collections.BranerixIterator;
import org.branerix.collections.Dates;
import org.branerix.values.Value;

public class Dates2 {
	
	public static void main(String[] args) {
		System.out.println("Dates2");
		
		Dates dates = new Dates("[01/02/2003 04:05:06]0/1/0 0:1:0");
		BranerixIterator iter = dates.getBranerixIterator();
		iter.setFormatPattern("yyyy/MM/dd HH:mm:ss");	
		
		try {
			for (int i = 0; i < 5; i++) {
				Value value = iter.getNextValue();
				System.out.println(value.toString());
			}
		}
		catch (BranerixException e) {
			System.err.println(e.getMessage());
		}
	}
	
}
