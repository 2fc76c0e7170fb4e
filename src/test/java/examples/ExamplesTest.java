/*
 * Runs each example program's main with standard output captured by Output.of, which fixes the US
 * locale and UTC, and compares the printed text. Most examples must match exactly. The random
 * example varies from run to run, so its output is checked by shape: line count, headings, tokens
 * per line, and no repeats in draws without replacement.
 */
package examples;

import static org.junit.Assert.assertEquals;

import java.util.Arrays;
import java.util.HashSet;
import java.util.List;

import org.branerix.Output;
import org.junit.Test;

public class ExamplesTest {

	/**
	 * No example reads arguments, so each main gets this empty array.
	 */
	private static final String[] NONE = new String[0];

	@Test
	public void add() throws Exception {
		assertEquals("Add\n0.0 0.2 0.4 0.6 0.8 1.0 1.2 1.4 1.6 1.8 \n", Output.of(() -> Add.main(NONE)));
	}

	@Test
	public void dates2() throws Exception {
		assertEquals("Dates2\n2003/02/01 04:05:06\n2003/03/01 04:06:06\n2003/04/01 04:07:06\n"
				+ "2003/05/01 04:08:06\n2003/06/01 04:09:06\n", Output.of(() -> Dates2.main(NONE)));
	}

	/**
	 * Ints from 10 to 20 in steps of 2, each printed twice; three examples must print this same
	 * line.
	 */
	private static final String INTS_TWICE = "10 10 12 12 14 14 16 16 18 18 20 20 \n";

	@Test
	public void ints0() throws Exception {
		assertEquals("Ints0\n" + INTS_TWICE, Output.of(() -> Ints0.main(NONE)));
	}

	@Test
	public void ints3() throws Exception {
		assertEquals("Ints3\n" + INTS_TWICE, Output.of(() -> Ints3.main(NONE)));
	}

	@Test
	public void ints4() throws Exception {
		assertEquals("Ints4\n" + INTS_TWICE, Output.of(() -> Ints4.main(NONE)));
	}

	@Test
	public void ints5() throws Exception {
		assertEquals("Ints5\n10 13 16 19 10 13 16 19 10 13 \n", Output.of(() -> Ints5.main(NONE)));
	}

	@Test
	public void line0() throws Exception {
		assertEquals("Line0\n-37 -34 -31 -28 -25 -22 -19 -16 -13 -10 \n", Output.of(() -> Line0.main(NONE)));
	}

	@Test
	public void line1() throws Exception {
		assertEquals("Line1\n-0.37 -0.34 -0.31 -0.28 -0.25 -0.22 -0.19 -0.16 -0.13 -0.10 \n",
				Output.of(() -> Line1.main(NONE)));
	}

	/**
	 * Ten pairs of an int and a date, each followed by a space.
	 */
	@Test
	public void pair() throws Exception {
		String[] months = { "Sat Feb", "Sat Mar", "Tue Apr", "Thu May", "Sun Jun", "Tue Jul", "Fri Aug", "Mon Sep",
				"Wed Oct", "Sat Nov" };
		StringBuilder expected = new StringBuilder("Pair\n");
		for (int i = 0; i < 10; i++) {
			// The int cycles through six values because of i % 6: i = 0 gives 10, i = 5 gives 20,
			// and i = 6 gives 10 again.
			expected.append(10 + 2 * (i % 6)).append(' ').append(months[i]).append(" 01 04:05:06 UTC 2003 ");
		}
		assertEquals(expected.toString(), Output.of(() -> Pair.main(NONE)));
	}

	@Test
	public void random() throws Exception {
		// 25 lines: the example's title line, then three blocks of eight lines, one block each for
		// ints, doubles and dates.
		List<String> lines = Arrays.asList(Output.of(() -> Random.main(NONE)).split("\n"));
		assertEquals(25, lines.size());
		String[] kinds = { "ints", "doubles", "dates" };
		for (int k = 0; k < 3; k++) {
			int at = 1 + 8 * k;
			assertEquals(kinds[k] + " with replacement", lines.get(at));
			assertEquals(kinds[k] + " without replacement", lines.get(at + 4));
			for (int i = 1; i <= 3; i++) {
				// Date lines split into 13 tokens, int and double lines into 10.
				int size = k == 2 ? 13 : 10;
				assertEquals(size, lines.get(at + i).split(" ").length);
				// without replacement every element of the list comes once
				HashSet<String> drawn = new HashSet<>(Arrays.asList(lines.get(at + 4 + i).split(" ")));
				assertEquals(size, drawn.size());
				// For ints and doubles, the draws without replacement must be exactly the ten
				// listed values, in any order.
				if (k == 0)
					assertEquals(new HashSet<>(Arrays.asList("0 1 2 3 4 5 6 7 8 9".split(" "))), drawn);
				if (k == 1)
					assertEquals(new HashSet<>(Arrays.asList("0.0 0.1 0.2 0.3 0.4 0.5 0.6 0.7 0.8 0.9".split(" "))), drawn);
			}
		}
	}
}
