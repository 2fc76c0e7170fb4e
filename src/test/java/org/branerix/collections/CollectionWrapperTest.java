package org.branerix.collections;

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
        for (int pass = 0; pass < 2; pass++)
        {
            StringBuilder buf = new StringBuilder();
            while (iter.hasNext())
            {
                buf.append(iter.getNextValue().getObject());
            }
            assertEquals("abc", buf.toString());
            iter.reset();
        }
    }

    @Test
    public void iteratesAWrappedBranerixCollectionAgainAfterReset() throws Exception
    {
        BranerixIterator iter = new CollectionWrapper(new Ints("[1,3]")).getBranerixIterator();
        for (int pass = 0; pass < 2; pass++)
        {
            assertEquals("1 2 3 ", read(iter));
            iter.reset();
        }
        assertEquals("p q ", read(new CollectionWrapper(new Strings(new String[] {"p", "q"})).getBranerixIterator()));
    }

    private static String read(BranerixIterator iter) throws Exception
    {
        StringBuilder buf = new StringBuilder();
        while (iter.hasNext())
        {
            buf.append(iter.getNextValue().getObject()).append(' ');
        }
        return buf.toString();
    }
}
