/*
 * Checks the Collection queries of BranerixList subclasses (contains, containsAll, toArray)
 * against the elements that Ints, Doubles and Strings generate. It also covers descending ranges,
 * lists of one element and empty lists, and how a ParallelContainer builds arrays from its lists.
 */
package org.branerix.collections;

import static org.branerix.Output.values;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.util.Arrays;

import org.branerix.containers.ParallelContainer;
import org.junit.Test;

public class BranerixListTest
{
    @Test
    public void queriesWalkTheGeneratedElements()
    {
        // "[10,20]2" steps by 2 from 10 to 20: 10, 12, 14, 16, 18, 20, six elements. So 15 is
        // missed and 22 lies past the end.
        Ints ints = new Ints("[10,20]2");
        assertEquals(6, ints.size());
        assertTrue(ints.contains(Integer.valueOf(14)));
        assertFalse(ints.contains(Integer.valueOf(15)));
        assertTrue(ints.containsAll(Arrays.asList(10, 20)));
        assertFalse(ints.containsAll(Arrays.asList(10, 22)));
        assertArrayEquals(new Integer[] { 10, 12, 14, 16, 18, 20 }, ints.toArray());

        // The target is longer than the list and prefilled with "x". toArray writes "a" and "b",
        // sets slot 2 to null, and leaves slots 3 to 7 alone.
        Object[] larger = new Object[8];
        Arrays.fill(larger, "x");
        assertEquals(null, new Strings(new String[] { "a", "b" }).toArray(larger)[2]);
        assertArrayEquals(new Object[] { "a", "b" }, Arrays.copyOf(larger, 2));
    }

    @Test
    public void descendingListsCountTheirLastElement()
    {
        // A descending range keeps its last element only while it is not below the end. 10, 7, 4
        // stops because 1 < 2, and 3, 2, 1 stops because 0 < 0.5.
        assertArrayEquals(new Integer[] { 10, 7, 4 }, new Ints("[10,2]-3").toArray());
        assertArrayEquals(new Double[] { 3.0, 2.0, 1.0 }, new Doubles("[3,0.5]-1").toArray());
    }

    /**
     * The timeout fails the test instead of hanging if an iterator over one element or no elements
     * never ends.
     */
    @Test(timeout = 10000)
    public void singleValueAndEmptyListsEnd() throws Exception
    {
        Ints ints = new Ints("[5,5]");
        assertEquals(1, ints.size());
        assertEquals("5", values(ints.getBranerixIterator()));
        assertEquals("5.0", values(new Doubles("[5,5]").getBranerixIterator()));
        assertEquals("", values(new Strings(new String[0]).getBranerixIterator()));
    }

    @Test
    public void parallelContainerArraysHoldItsLists()
    {
        ParallelContainer parallel = new ParallelContainer();
        Strings letters = new Strings(new String[] { "a", "b" });
        parallel.addCollection(letters);
        parallel.addCollection(new Strings(new String[] { "x", "y" }));
        // toArray gives one row per index, pairing the lists element by element.
        assertEquals("[[a, x], [b, y]]", Arrays.toString(parallel.toArray()));
        // Element 0 of newArray(1) is the first added list itself, not a copy of its values.
        assertSame(letters, parallel.newArray(1)[0]);
    }
}
