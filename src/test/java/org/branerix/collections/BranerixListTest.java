package org.branerix.collections;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.Arrays;

import org.junit.Test;

public class BranerixListTest
{
    @Test
    public void queriesWalkTheGeneratedElements()
    {
        Ints ints = new Ints("[10,20]2");
        assertEquals(6, ints.size());
        assertTrue(ints.contains(Integer.valueOf(14)));
        assertFalse(ints.contains(Integer.valueOf(15)));
        assertTrue(ints.containsAll(Arrays.asList(10, 20)));
        assertFalse(ints.containsAll(Arrays.asList(10, 22)));
        assertArrayEquals(new Integer[] { 10, 12, 14, 16, 18, 20 }, ints.toArray());

        Object[] larger = new Object[8];
        Arrays.fill(larger, "x");
        assertEquals(null, new Strings(new String[] { "a", "b" }).toArray(larger)[2]);
        assertArrayEquals(new Object[] { "a", "b" }, Arrays.copyOf(larger, 2));
    }
}
