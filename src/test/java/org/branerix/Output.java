package org.branerix;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.Locale;
import java.util.TimeZone;

import org.branerix.collections.BranerixIterator;

/**
 * Runs code with standard output captured, in the US locale and the UTC time zone, and reads an
 * iterator's values.
 */
public class Output
{
    public interface Code
    {
        void run() throws Exception;
    }

    public static String of(Code code) throws Exception
    {
        PrintStream out = System.out;
        Locale locale = Locale.getDefault();
        TimeZone zone = TimeZone.getDefault();
        ByteArrayOutputStream buf = new ByteArrayOutputStream();

        try
        {
            System.setOut(new PrintStream(buf, true, "UTF-8"));
            Locale.setDefault(Locale.US);
            TimeZone.setDefault(TimeZone.getTimeZone("UTC"));
            code.run();
        }
        finally
        {
            System.setOut(out);
            Locale.setDefault(locale);
            TimeZone.setDefault(zone);
        }

        return buf.toString("UTF-8").replace("\r\n", "\n");
    }

    /**
     * The iterator's remaining values, separated by spaces.
     */
    public static String values(BranerixIterator iter) throws Exception
    {
        StringBuilder buf = new StringBuilder();
        while (iter.hasNext())
        {
            buf.append(iter.getNextValue()).append(' ');
        }
        return buf.toString().trim();
    }
}
