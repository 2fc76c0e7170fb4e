/*
 * Prints ten values from a FunctionIterator built on AddStrategy, with the output pattern "0.0".
 * Both of its elements are iterators taken from the same Doubles collection.
 */
package examples;

import org.branerix.BranerixException;
import org.branerix.collections.Doubles;
import org.branerix.functions.FunctionIterator;
import org.branerix.functions.arithmetic.AddStrategy;

public class Add {
		
	public static void main(String[] args) {
		System.out.println("Add");
		
		Doubles doubles = new Doubles("[0.0]0.1");			
		FunctionIterator function = new FunctionIterator(new AddStrategy());	
		function.setFormatPattern("0.0");
		function.addElement(doubles.getBranerixIterator());
		function.addElement(doubles.getBranerixIterator());
			
		try {
			// The ten reads never check hasNext. The first BranerixException ends the loop, and
			// only its message is printed.
			for (int i = 0; i < 10; i++) {
				System.out.print(function.getNextValue() + " ");
			}
			System.out.println();
		}
		catch (BranerixException e) {
			System.err.println(e.getMessage());
		}
 	}
	
}
