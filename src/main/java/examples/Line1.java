/*
 * Builds a LineStrategy with multiplier 0.30 and intercept -0.22, applies it through a
 * FunctionIterator to a Doubles iterator, and prints values with pattern "0.00" until the function
 * reports none left.
 */
package examples;

import org.branerix.BranerixException;
import org.branerix.collections.Doubles;
import org.branerix.functions.FunctionIterator;
import org.branerix.functions.LineStrategy;
import org.branerix.values.ValueFactory;

public class Line1 {
	
	public static void main(String[] args) {
		System.out.println("Line1");
	
		ValueFactory vf = ValueFactory.getInstance();						
		LineStrategy strategy = new LineStrategy();		
		// Multiplier and intercept are set on the strategy before it is wrapped, each as a double
		// Value from the shared ValueFactory.
		strategy.setMultiplier(vf.createDoubleValue(.30));
		strategy.setIntercept(vf.createDoubleValue(-.22));
		
		FunctionIterator line = new FunctionIterator(strategy);		
		Doubles x = new Doubles("[-0.5, 0.5)0.1");		
		line.addElement(x.getBranerixIterator());		
		line.setFormatPattern("0.00");
			
		try {	
			while (line.hasNext()) {
				System.out.print(line.getNextValue() + " ");
			}
		
			System.out.println();
		}
		catch (BranerixException e) {
			System.err.println(e.getMessage());
		}
	}
	
}
