/*
 * Runs a set of named example runners, each against an XML config file named after it under a base
 * directory given as the first argument. The constructor registers the runners in runners_ under
 * fixed keys. run sorts the keys, loads each file with ConfigUtils.load and calls the matching
 * ConfigRunner. Runners fetch iterators, collections and attributes from BranerixContext.INSTANCE
 * and print them through dump, which builds its text with toString.
 */
package examples;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

import org.branerix.BranerixException;
import org.branerix.collections.BranerixCollection;
import org.branerix.collections.BranerixIterator;
import org.branerix.collections.Ints;
import org.branerix.containers.SequenceContainer;
import org.branerix.containers.SequenceIterator;
import org.branerix.values.Value;
import org.branerix.xml.ConfigUtils;
import org.branerix.xml.BranerixConfig;
import org.branerix.xml.BranerixContext;

public class Config {
	
	/**
	 * Maps each config name to its ConfigRunner. The key is also the XML file's base name, so a
	 * new entry needs a matching file under the base path.
	 */
	private Map runners_ = new HashMap();

	public static void main(String[] args) {
		Config conf = new Config();
		// args[0] is the base directory. Starting with no argument throws
		// ArrayIndexOutOfBoundsException before any config loads.
		conf.run(args[0]);
	}
	
	public Config() {
		runners_.put("add", new AddRunner());
		runners_.put("dates", new DatesRunner());
		runners_.put("ints", new IntsRunner());
		runners_.put("iter", new IterRunner());
		runners_.put("lines", new LinesRunner());	
		runners_.put("pair", new PairRunner());	
		runners_.put("parallel", new ParallelRunner());	
		runners_.put("random", new RandomRunner());	
		runners_.put("sequence", new SequenceRunner());	
	}
		
	public void run(String basepath) {
		String[] names = (String[])runners_.keySet().toArray(new String[runners_.size()]);
		// Sorting fixes the run order as add, dates, ints, iter, lines, pair, parallel, random,
		// sequence, because HashMap key order is unspecified.
		Arrays.sort(names);
		
		// The try encloses the whole loop, so the first BranerixException skips every remaining
		// config.
		try {
			for (int i = 0; i < names.length; i++) {
				System.out.println("Config: " + names[i]);			
				// For example, basepath "conf" and name "dates" give "conf/dates.xml".
				String path = basepath + "/" + names[i] + ".xml";
				BranerixConfig root = ConfigUtils.load(path);
				// Runners receive root but look up fixed names such as "iter0" in
				// BranerixContext.INSTANCE, so each file must provide the names its runner asks
				// for.
				ConfigRunner runner = (ConfigRunner)runners_.get(names[i]);
				runner.run(root);
			}
		}
		catch (BranerixException e) {
			System.err.println(e.getMessage());
		}		
	}
	
	
	/**
	 * Appends each value followed by delim, so a non-empty result ends with a trailing delimiter.
	 * A count of -1 drains the iterator until hasNext is false. Any other count calls getNextValue
	 * exactly that many times without checking hasNext. A count of 0, or any negative count other
	 * than -1, yields an empty string.
	 */
	public String toString(BranerixIterator iter, int count, String delim) throws BranerixException {
		StringBuffer buf = new StringBuffer();
		
		if (count == -1) {
			while (iter.hasNext()) {
				buf.append(iter.getNextValue()).append(delim);
			}
		}
		else {
			for (int i = 0; i < count; i++) {
				buf.append(iter.getNextValue()).append(delim);
			}
		}
		
		return buf.toString();
	}
	
	
	
	/**
	 * Dumps the iterator returned by the collection's getBranerixIterator, so the count and delim
	 * rules are the same as for the iterator overload.
	 */
	public void dump(BranerixCollection c, int count, String delim) throws BranerixException {
		dump(c.getBranerixIterator(), count, delim);	
	}
	
	
	public void dump(BranerixIterator iter, int count, String delim) throws BranerixException {
		System.out.println(toString(iter, count, delim));
	}
	
	
	/**
	 * Subclasses are inner, non-static classes, so they can call the enclosing Config's dump. Each
	 * one is created only in the Config constructor.
	 */
	public abstract class ConfigRunner {
		public abstract void run(BranerixConfig root) throws BranerixException;
	}
	
	
	public class AddRunner extends ConfigRunner {
		public void run(BranerixConfig root) throws BranerixException {
			BranerixIterator iter = BranerixContext.INSTANCE.getBranerixIterator("iter");
			// Takes ten values whether or not the iterator reports more.
			dump(iter, 10," ");
		}
	}
	
	
	public class ParallelRunner extends ConfigRunner {
		public void run(BranerixConfig root) throws BranerixException {
			BranerixIterator iter = BranerixContext.INSTANCE.getBranerixIterator("c0");
			dump(iter, 10, "\n");
		}
	}
	
	
	public class SequenceRunner extends ConfigRunner {
		public void run(BranerixConfig root) throws BranerixException {
			SequenceContainer c0 = (SequenceContainer)BranerixContext.INSTANCE.getBranerixCollection("c0");
			
			// The same container is dumped twice, once per traversal order. Each order is set on
			// c0 before its dump call, and dump takes the iterator from c0 after that.
			c0.setTraversalOrder(SequenceIterator.TRAVERSAL_BREADTH);
			dump(c0, -1, "\n");
			
			c0.setTraversalOrder(SequenceIterator.TRAVERSAL_DEPTH);
			dump(c0, -1, "\n");
			
			BranerixIterator iter1 = BranerixContext.INSTANCE.getBranerixIterator("c1");
			dump(iter1, -1, "\n");	

			BranerixIterator iter2 = BranerixContext.INSTANCE.getBranerixIterator("c2");
			dump(iter2, -1, "\n");	
		}
	}
	
	
	public class DatesRunner extends ConfigRunner {
		public void run(BranerixConfig root) throws BranerixException {
			BranerixIterator iter0 = BranerixContext.INSTANCE.getBranerixIterator("iter0");
			dump(iter0, 5, "\n");
			
			BranerixIterator iter1 = BranerixContext.INSTANCE.getBranerixIterator("iter1");
			dump(iter1, 5, "\n");
			
			BranerixIterator iter2 = BranerixContext.INSTANCE.getBranerixIterator("iter2");
			dump(iter2, 5, "\n");
		}
	}

	
	public class IntsRunner extends ConfigRunner {
		public void run(BranerixConfig root) throws BranerixException {
			BranerixIterator iter0 = BranerixContext.INSTANCE.getBranerixIterator("iter0");
			BranerixIterator iter1 = BranerixContext.INSTANCE.getBranerixIterator("iter1");
			
			// Only iter0's hasNext bounds the loop, so iter1 must yield at least as many values.
			// The casts require both next calls to return Integer objects.
			while (iter0.hasNext()) {
				Integer i0 = (Integer)iter0.next();
				Integer i1 = (Integer)iter1.next();
				System.out.print(i0.intValue() + " " + i1.intValue() + " ");
			}
			System.out.println();
		}
	}
	
	
	public class IterRunner extends ConfigRunner {
		public void run(BranerixConfig root) throws BranerixException {
			// ints0 is read with getAttribute and cast to Ints rather than fetched as an iterator,
			// so the config must store an Ints object under that name.
			Ints ints = (Ints)BranerixContext.INSTANCE.getAttribute("ints0");
			dump(ints.getBranerixIterator(), -1, " ");
			
			BranerixIterator iter1 = BranerixContext.INSTANCE.getBranerixIterator("iter1");
			dump(iter1, -1, " ");
			
			BranerixIterator iter2 = BranerixContext.INSTANCE.getBranerixIterator("iter2");
			dump(iter2, -1, " ");
		}
	}
	
	
	public class LinesRunner extends ConfigRunner {
		public void run(BranerixConfig root) throws BranerixException {
			BranerixIterator iter0 = BranerixContext.INSTANCE.getBranerixIterator("line0");
			dump(iter0, -1, " ");
				
			BranerixIterator iter1 = BranerixContext.INSTANCE.getBranerixIterator("line1");
			dump(iter1, -1, " ");
		}
	}
	
	
	public class PairRunner extends ConfigRunner {
		public void run(BranerixConfig root) throws BranerixException {
			BranerixIterator iter0 = BranerixContext.INSTANCE.getBranerixIterator("iter0");
			BranerixIterator iter1 = BranerixContext.INSTANCE.getBranerixIterator("iter1");
			
			// Ten pairs are read with no hasNext check, so both iterators must supply at least ten
			// values.
			for (int i = 0; i < 10; i++) {
				Value v0 = iter0.getNextValue();
				Value v1 = iter1.getNextValue();
				System.out.print(v0.getString() + " " + v1.getString() + "\n");
			}
		}
	}
	
	
	public class RandomRunner extends ConfigRunner {
		public void run(BranerixConfig root) throws BranerixException {
			printValues("ints with replacement", BranerixContext.INSTANCE.getBranerixIterator("ints0"));
			printValues("ints without replacement", BranerixContext.INSTANCE.getBranerixIterator("ints1"));

			printValues("doubles with replacement", BranerixContext.INSTANCE.getBranerixIterator("doubles0"));
			printValues("doubles without replacement", BranerixContext.INSTANCE.getBranerixIterator("doubles1"));

			printValues("dates with replacement", BranerixContext.INSTANCE.getBranerixIterator("dates0"));
			printValues("dates without replacement", BranerixContext.INSTANCE.getBranerixIterator("dates1"));
			
			System.out.println("random function");
			dump(BranerixContext.INSTANCE.getBranerixIterator("random"), 10, " ");
		}
		
		/**
		 * Prints three passes. Each pass calls reset and then drains the iterator until hasNext is
		 * false, one line per pass.
		 */
		protected void printValues(String msg, BranerixIterator iter) throws BranerixException {
			System.out.println(msg);
			
			for (int i = 0; i < 3; i++) {
				iter.reset();
				dump(iter, -1, " ");
			}
		}
	}
	
}
