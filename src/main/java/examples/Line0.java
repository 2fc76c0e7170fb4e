/*
 * Nests two function iterators over an Ints collection. x and a constant 3 feed a MultiplyStrategy
 * function, and that function plus a constant -22 feed an AddStrategy function. The loop prints
 * add's values until it reports no more.
 */
package examples;

import org.branerix.BranerixException;
import org.branerix.collections.ConstantsIterator;
import org.branerix.collections.Ints;
import org.branerix.functions.FunctionIterator;
import org.branerix.functions.arithmetic.AddStrategy;
import org.branerix.functions.arithmetic.MultiplyStrategy;
import org.branerix.values.ValueFactory;

public class Line0 {
	
	public static void main(String[] args) {
		System.out.println("Line0");
	
		ValueFactory vf = ValueFactory.getInstance();
		Ints x = new Ints("[-5,5)");
 			
		FunctionIterator mult = new FunctionIterator(new MultiplyStrategy());	
		mult.addElement(x.getBranerixIterator());
		// ConstantsIterator wraps a single int Value from the shared ValueFactory so it can be
		// combined element by element with x.
		mult.addElement(new ConstantsIterator(vf.createIntValue(3)));
	
		FunctionIterator add = new FunctionIterator(new AddStrategy());	
		// mult is itself an iterator, so it is added as add's first element, nesting one function
		// inside the other.
		add.addElement(mult);			
		add.addElement(new ConstantsIterator(vf.createIntValue(-22)));
			
		try {	
			// Unlike Add, this loop ends on add.hasNext rather than a fixed count.
			while (add.hasNext()) {
				System.out.print(add.getNextValue() + " ");
			}			
			System.out.println();
		}
		catch (BranerixException e) {
			System.err.println(e.getMessage());
		}
	}

}
