/*
 * Parses configs written as XML strings, initializes them, and reads named iterators through
 * BranerixContext.INSTANCE, checking limits, repeats, containers, constants and dates. It also
 * runs examples.Config over the examples directory and checks the order of its headings, selected
 * output lines, and that draws without replacement hold no repeats.
 */
package org.branerix.xml;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.Arrays;
import java.util.HashSet;
import java.util.List;

import org.branerix.Output;
import org.junit.Test;

public class ConfigTest
{
    /**
     * Declares both namespaces, dm for collections and dmf for functions; each test's elements are
     * placed inside this root.
     */
    private static final String ROOT = "<dm:application xmlns:dm=\"http://branerix.org/collection\""
        + " xmlns:dmf=\"http://branerix.org/function\">";

    private static BranerixConfig load(String elements) throws Exception
    {
        BranerixConfig root = ConfigUtils.parseString(ROOT + elements + "</dm:application>");
        // Initialized before any iterator is read by id.
        root.initialize();
        return root;
    }

    private static String values(String id) throws Exception
    {
        return Output.values(BranerixContext.INSTANCE.getBranerixIterator(id));
    }

    @Test
    public void configRunsTheShippedExamples() throws Exception
    {
        List<String> lines = Arrays.asList(
            Output.of(() -> examples.Config.main(new String[] { "examples" })).split("\n"));
        String[] names = { "add", "dates", "ints", "iter", "lines", "pair", "parallel", "random", "sequence" };
        // Each heading must come after the one before it; starting at -1 also fails a heading that
        // is missing, since indexOf then gives -1.
        int at = -1;
        for (String name : names)
        {
            int next = lines.indexOf("Config: " + name);
            assertTrue(name, next > at);
            at = next;
        }
        assertEquals("0.0 0.2 0.4 0.6 0.8 1.0 1.2 1.4 1.6 1.8 ", lines.get(lines.indexOf("Config: add") + 1));
        assertEquals("10 10 12 12 14 14 16 16 18 18 20 20 ", lines.get(lines.indexOf("Config: ints") + 1));
        int line = lines.indexOf("Config: lines");
        assertEquals("-37 -34 -31 -28 -25 -22 -19 -16 -13 -10 ", lines.get(line + 1));
        assertEquals("-0.37 -0.34 -0.31 -0.28 -0.25 -0.22 -0.19 -0.16 -0.13 -0.10 ", lines.get(line + 2));
        for (String kind : new String[] { "ints", "doubles", "dates" })
        {
            int without = lines.indexOf(kind + " without replacement");
            for (int i = 1; i <= 3; i++)
            {
                // The three lines after each "without replacement" heading must hold distinct
                // tokens: 13 for dates, 10 otherwise.
                String[] drawn = lines.get(without + i).split(" ");
                assertEquals(kind.equals("dates") ? 13 : 10, drawn.length);
                assertEquals(drawn.length, new HashSet<>(Arrays.asList(drawn)).size());
            }
        }
        // The line two above the random heading must match this list exactly.
        assertEquals("[item-10, 1.50, 99, 9, 2.500, null]", lines.get(lines.indexOf("Config: random") - 2));
    }

    @Test
    public void limitsBoundIteratorsAndRepeatingOnes() throws Exception
    {
        // A range with only a start has no end, so the limit of 3 stops it at 1 2 3. A repeating
        // iterator over [1,2] cycles until its limit of 5.
        load("<dm:ints id='i' range='[1]'/><dm:iterator id='it' collection='i' limit='3'/>"
            + "<dm:ints range='[1,2]'><dm:iterator id='rep' repeat='true' limit='5'/></dm:ints>");
        assertEquals("1 2 3", values("it"));
        assertEquals("1 2 1 2 1", values("rep"));
    }

    @Test
    public void containersTakeRepeatAllAndOnlyCollections() throws Exception
    {
        // With repeatAll the sequence starts over after its last value. The parallel container
        // pairs the ints with the comma-separated strings.
        load("<dm:sequence id='s' repeatAll='true'><dm:ints range='[1,2]'/>"
            + "<dm:iterator id='si' limit='5'/></dm:sequence>"
            + "<dm:parallel id='p'><dm:ints range='[1,3]'/><dm:strings>a,b,c</dm:strings>"
            + "<dm:iterator id='pi'/></dm:parallel>");
        assertEquals("1 2 1 2 1", values("si"));
        assertEquals("[1, a] [2, b] [3, c]", values("pi"));
    }

    @Test
    public void parallelIteratorRepeatsTheLastValueOfAShorterOne() throws Exception
    {
        // The shorter list holds its last value, 2, while the longer one gives 3.
        load("<dm:parallelIterator id='p'><dm:ints range='[1,2]'/><dm:ints range='[1,3]'/></dm:parallelIterator>");
        assertEquals("[1, 1] [2, 2] [2, 3]", values("p"));
    }

    @Test
    public void constantsKeepFormatAndDatatype() throws Exception
    {
        // Format 00 pads 2 to "02", and the config's text form keeps the given value and datatype.
        BranerixConfig root = load("<dm:constants id='k' value='2' datatype='int' format='00'/>");
        assertEquals("02", BranerixContext.INSTANCE.getBranerixIterator("k").getNextValue().toString());
        assertTrue(root.toString(), root.toString().contains("<dm:constants id=\"k\" value=\"2\" datatype=\"int\""));
    }

    @Test
    public void datesWithoutStepWalkForwardAfterADescendingList() throws Exception
    {
        load("<dm:dates range='[03/01/2000, 01/01/2000]'><dm:iterator id='down'/></dm:dates>"
            + "<dm:dates range='[01/01/2000, 03/01/2000]' format='dd'><dm:iterator id='up'/></dm:dates>");
        // Starting the descending list first must not change the next list: without a step, it
        // still moves forward a day at a time.
        BranerixContext.INSTANCE.getBranerixIterator("down").hasNext();
        assertEquals("01 02 03", values("up"));
    }
}
