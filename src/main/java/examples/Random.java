/*
 * For ints, doubles and dates, wraps a SyntheticList in a RandomIterator and prints three passes
 * with replacement, then three without. Every setSeed call takes seed_ and then increments it, so
 * each one in a run gets a distinct seed.
 */
package examples;

import org.branerix.collections.BranerixIterator;
import org.branerix.collections.Dates;
import org.branerix.collections.Doubles;
import org.branerix.collections.Ints;
import org.branerix.collections.RandomIterator;
import org.branerix.collections.SyntheticList;

public class Random {
		
	/**
	 * Starts at 0 and rises by one per setSeed call, three calls per doRandom. Printing uses seeds
	 * 0 and 1 for ints, 3 and 4 for doubles, and 6 and 7 for dates.
	 */
	private long seed_;

	public static void main(String[] args) {
		System.out.println("Random");
		Random r = new Random();
		
		try {
			r.run();
		}
		catch (Exception e) {
			System.err.println(e.getMessage());
		}
	}
	
	
	public void run() throws Exception {
		doRandom("ints", new Ints("[0,9]"), "0");
		doRandom("doubles", new Doubles("[0.0,0.9]0.1"), "0.0");
		
		String range = "[01/01/2000 00:00:00, 01/01/2001 00:00:00]1M";
		doRandom("dates", new Dates(range), "MM/dd");
	}
	
	
	public void doRandom(String datatype, SyntheticList list, String formatPattern) throws Exception {		
		// The format pattern is set on the list before the list is handed to the RandomIterator.
		list.setFormatPattern(formatPattern);

		RandomIterator rand = new RandomIterator();
		rand.setCollection(list);

		rand.setSeed(seed_++);
		rand.setReplace(true);	
		printValues(datatype + " with replacement", rand);
					
		rand.setSeed(seed_++);		
		rand.setReplace(false);
		printValues(datatype + " without replacement", rand);
		
		// This call advances seed_ a third time, so the next data type starts two seeds past the
		// last seed used for printing.
		rand.setSeed(seed_++);
	}
	
	
	public void printValues(String msg, BranerixIterator iter) throws Exception {
		System.out.println(msg);
				
		for (int i = 0; i < 3; i++) {
			StringBuffer buf = new StringBuffer();
			
			// Each pass resets and then drains with hasNext, building the whole line in a buffer
			// before printing it.
			iter.reset();
			
			while (iter.hasNext()) {
				buf.append(iter.getNextValue() + " ");
			}
			
			System.out.println(buf.toString());
		}		
	}
	
}
