package org.branerix;

/**
 * General exceptions used in all Branerix code.<br>
 */

public class BranerixException extends Exception
{
    public BranerixException()
    {
    }
    public BranerixException(Exception x)
    {
        // Keeps only the wrapped exception's text; its stack trace and cause are dropped.
        super(x.toString());
    }
    public BranerixException(String s)
    {
        super(s);
    }
}
