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
}
