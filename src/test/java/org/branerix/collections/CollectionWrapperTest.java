/*
 * Wraps both a plain Java list and a branerix collection in a CollectionWrapper. The wrapper's
 * iterator must give the elements in order and, after reset(), give them all again.
 */
package org.branerix.collections;

import static org.branerix.Output.values;
import static org.junit.Assert.assertEquals;

import java.util.Arrays;

import org.junit.Test;

public class CollectionWrapperTest
{
    @Test
    public void iteratesTheWrappedElementsAgainAfterReset() throws Exception
    {
        CollectionWrapper wrapper = new CollectionWrapper(Arrays.asList("a", "b", "c"));
        assertEquals(3, wrapper.size());

        BranerixIterator iter = wrapper.getBranerixIterator();
        // Each pass drains the iterator through values(); the reset between passes must restart it
        // from the first element.
        for (int pass = 0; pass < 2; pass++)
        {
            assertEquals("a b c", values(iter));
            iter.reset();
        }
    }

    @Test
    public void iteratesAWrappedBranerixCollectionAgainAfterReset() throws Exception
    {
        BranerixIterator iter = new CollectionWrapper(new Ints("[1,3]")).getBranerixIterator();
        for (int pass = 0; pass < 2; pass++)
        {
            assertEquals("1 2 3", values(iter));
            iter.reset();
        }
        Strings strings = new Strings(new String[] {"p", "q"});
        // Wrapping a Strings collection yields its strings in order.
        assertEquals("p q", values(new CollectionWrapper(strings).getBranerixIterator()));
    }
}
