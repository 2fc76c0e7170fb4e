/*
 * Puts empty collections among the sub-iterators of a SequenceIterator. In depth order the empty
 * ones are skipped and the rest are concatenated. In breadth order a single empty sub-iterator
 * means no values at all.
 */
package org.branerix.containers;

import static org.branerix.Output.values;
import static org.junit.Assert.assertEquals;

import org.branerix.collections.Ints;
import org.branerix.collections.Strings;
import org.junit.Test;

public class SequenceIteratorTest
{
    private static Strings empty()
    {
        return new Strings(new String[0]);
    }

    @Test
    public void emptySubIteratorsGiveNoValues() throws Exception
    {
        SequenceIterator depth = new SequenceIterator();
        depth.addElement(empty());
        depth.addElement(new Ints("[1,2]"));
        depth.addElement(empty());
        depth.addElement(new Ints("[3,4]"));
        assertEquals("1 2 3 4", values(depth));

        SequenceIterator breadth = new SequenceIterator();
        // Breadth order is set before any element is added or any value drawn.
        breadth.setTraversalOrder(SequenceIterator.TRAVERSAL_BREADTH);
        breadth.addElement(empty());
        breadth.addElement(new Ints("[1,2]"));
        assertEquals("", values(breadth));
    }
}
