package org.branerix;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Properties;

import org.apache.log4j.Logger;
import org.apache.log4j.PropertyConfigurator;

/**
 * Globally required constants and methods.<br>
 */
public class Globals
{
    public static final String SYSTEM_PROPERTIES_FILE =
        "/branerix-system.properties";

    public static final String PACKAGE_NAME = "org.branerix.collections";

    public static final String PROJECT_ROOT_PROPERTYNAME = "project.root";

    public static final String CONFIG_PROPERTYNAME = "config";

    public static final String LOG4J_FILE = "/log4j.properties";

    public static final int INFINITE = -1;

    public static final String INFINITE_STRING = "unlimited";

    public static final int[] EMPTY_INTS = new int[0];
    
    public static final Integer[] EMPTY_INTEGERS = new Integer[0];

    public static final String[] EMPTY_STRINGS = new String[0];

    private static Properties sysProperties_;
    private static Properties properties_;
    private static boolean initialized_ = false;
    private static Logger logger_;
    private static Logger stackLogger_;

    /**
     * Invoke system-wide initializations.
     */
    public static void initialize()
    {
        // Only the first call loads anything; the flag is set before loading, so every later call
        // returns at once.
        if (initialized_)
        {
            return;
        }

        initialized_ = true;

        String errmsg = null;

        try
        {
            // errmsg is set before each step so the catch reports the step that failed.
            errmsg = "could not load log4j configuration file (" + 
                LOG4J_FILE + ")" ;
            Properties logProperties = new Properties();
            // getResourceAsStream returns null when the file is not on the classpath; load() then
            // throws and the catch ends the process.
            try (InputStream in = Globals.class.getResourceAsStream(LOG4J_FILE))
            {
                logProperties.load(in);
            }
            // Logging is configured first so the loggers below, and the debug output while loading
            // properties, use this configuration.
            PropertyConfigurator.configure(logProperties);
            logger_ = Logger.getLogger(Globals.class.getName());
            stackLogger_ =
                Logger.getLogger(Globals.class.getName() + ".stack");

            sysProperties_ = new Properties();

            logger_.debug(
                "initialize: loading system properties from " +
                SYSTEM_PROPERTIES_FILE);
            errmsg = "could not load system properties from " +
                SYSTEM_PROPERTIES_FILE;
            try (InputStream in = Globals.class.getResourceAsStream(SYSTEM_PROPERTIES_FILE))
            {
                sysProperties_.load(in);
            }
        }
	    catch (Exception x)
	    {
	        // Any failure here is fatal: fatal() prints the message and exits the JVM with status
	        // -1.
	        fatal(errmsg);
	    }
    }

    /**
     * Returns the last segment of the given name when the names
     * are seperated by the given seperator. E.g. for the call<br>
     * <br>
     * basename("/a/b/foo", "/")<br>
     * <br>
     * this routine would return "foo".
     */
    public static String basename(String name, String sep)
    {
        // A null separator or a separator not found returns the whole name, e.g. basename("a.b.c",
        // ".") gives "c" and basename("foo", "/") gives "foo".
        int index = sep == null ? -1 : name.lastIndexOf(sep);
        return index < 0 ? name : name.substring(index + sep.length());
    }

    /**
     * Returns the given system property or null if it doesn't exist.
     */
    public static String getSystemProperty(String name)
    {
        // Returns null until initialize() has loaded the system properties file.
        return sysProperties_ == null ? null : 
            sysProperties_.getProperty(name);
    }

    /**
     * Returns the given property or null if it doesn't exist.
     */
    public static String getProperty(String name)
    {
        return properties_ == null ? null : properties_.getProperty(name);
    }

    /**
     * Converts the given HashSet to an int[].
     */
    public static int[] toSortedIntArray(HashSet set)
    {
        // The set must hold only Integers: another type makes toArray throw ArrayStoreException,
        // and a null element makes intValue() throw. E.g. {3, 1, 2} gives [1, 2, 3].
        Integer[] values = (Integer[]) set.toArray(EMPTY_INTEGERS);
        int[] array = new int[values.length];

        for (int i = 0; i < values.length; i++)
        {
            array[i] = values[i].intValue();
        }

        Arrays.sort(array);

        return array;
    }

    /**
     * Dump the given int[].
     */
    public static String toString(int[] array)
    {
        // A null array yields "" rather than "[]", so null and empty arrays print differently.
        if (array == null)
        {
            return "";
        }

        StringBuffer buf = new StringBuffer();

        buf.append("[");

        for (int i = 0; i < array.length; i++)
        {
            if (i > 0)
            {
                buf.append(", ");
            }

            buf.append("" + array[i]);
        }

        buf.append("]");

        return buf.toString();
    }

     /**
     * Dump the given double[].
     */
    public static String toString(double[] array)
    {
        if (array == null)
        {
            return "";
        }

        StringBuffer buf = new StringBuffer();

        buf.append("[");

        for (int i = 0; i < array.length; i++)
        {
            if (i > 0)
            {
                buf.append(", ");
            }

            buf.append("" + array[i]);
        }

        buf.append("]");

        return buf.toString();
    }

    /**
     * Return a string representation of the array of objects.
     */
    public static String toString(Object[] array)
    {
        return toString(array, "[", "]", ", ");
    }

    /**
     * Return a string representation of the array of objects.
     */
    public static String toString(
        Object[] array, String start, String end, String delim)
    {
        // start, end and delim are used as given, e.g. {"a", "b"} with "(", ")", "|" gives
        // "(a|b)"; null elements print as "null".
        if (array == null)
        {
            return "";
        }

        StringBuffer buf = new StringBuffer();

        buf.append(start);

        for (int i = 0; i < array.length; i++)
        {
            if (i > 0)
            {
                buf.append(delim);
            }

            buf.append("" + array[i]);
        }

        buf.append(end);

        return buf.toString();
    }

    /**
     * Dump the given ArrayList.
     */
    public static String toString(ArrayList list)
    {
        if (list == null)
        {
            return "";
        }

        StringBuffer buf = new StringBuffer();

        buf.append("[");

        for (int i = 0; i < list.size(); i++)
        {
            if (i > 0)
            {
                buf.append(", ");
            }

            buf.append("" + list.get(i));
        }

        buf.append("]");

        return buf.toString();
    }

    /**
     * Dump the given Collection.
     */
    public static String toString(Collection c)
    {
        // A null collection throws NullPointerException here; only the Iterator overload accepts
        // null.
        return toString(c.iterator());
    }

    /**
     * Dump the contents of the given Iterator.
     */
    public static String toString(Iterator iter)
    {
        if (iter == null)
        {
            return "";
        }

        StringBuffer buf = new StringBuffer();

        buf.append("[");

        int i = 0;

        Object o;

        while (iter.hasNext())
        {
            o = iter.next();

            // Null elements are not printed.
            if (o != null)
            {
                if (i > 0)
                {
                    buf.append(", ");
                }

                buf.append("" + o.toString());
                i++;
            }
        }

        buf.append("]");

        return buf.toString();
    }

    /**
     * Return a List representation of the array contents.
     */
    public static List asList(Object[] array)
    {
        List result = new ArrayList();
        // A null array throws NullPointerException; the result is a new modifiable list in array
        // order.
        for (int i = 0; i < array.length; i++)
        {
            result.add(array[i]);
        }

        return result;
    }

    /**
     * Check if the given string is null or zero-length.
     */
    public static boolean emptyString(String value)
    {
        return value == null || value.length() == 0;
    }

    /**
     * Returns the name of the class of the given instance. All
     * the characters that preceed the last dot (".") character
     * in the class name are removed. E.g. if the class name is
     * "a.b.c.foo" then just "foo" is returned. If the given
     * instance if null (i.e. if it has no class) then null is
     * returned.
     */
    public static String getClassName(Object o)
    {
        if (o == null)
        {
            return null;
        }

        String name = o.getClass().getName();

        // lastIndexOf gives -1 for a class with no package, so the whole name is kept; nested
        // classes keep their suffix, e.g. "a.b.Outer$Inner" gives "Outer$Inner".
        name = name.substring(name.lastIndexOf(".") + 1);

        return name;
    }

    /**
     * Constructs and returns a string with the class name of
     * of the given exception and the exception's message.
     */
    public static String exceptionMessage(Exception e)
    {
        StringBuffer buf = new StringBuffer();

        buf.append(e.getClass().getName());

        // The ": message" part is added only when a message exists, e.g. "java.io.IOException: no
        // file".
        if (e.getMessage() != null)
        {
            buf.append(": " + e.getMessage());
        }

        return buf.toString();
    }

    /**
     * Issue a fatal error. If debug logging is enabled on the stack
     * logger the stack trace is also displayed.
     */
    public static void fatal(String message)
    {
        System.err.println(message);

        // The trace is printed only once initialize() has created stackLogger_ and its level
        // allows debug; it shows the caller of fatal(), not the original error.
        if (stackLogger_ != null && stackLogger_.isDebugEnabled())
        {
            new Throwable().printStackTrace();
        }

        // Ends the JVM, so callers never regain control.
        System.exit(-1);
    }

    /**
     * Issue a fatal error. The entire stack trace is displayed.
     */
    public static void fatal(Exception e)
    {
        e.printStackTrace();

        System.exit(-1);
    }

    /**
     * Issue a fatal error. The entire stack trace is displayed.
     */
    public static void fatal(String message, Exception e)
    {
        // The exception's trace is printed before the message, then fatal(String) exits.
        e.printStackTrace();
        fatal(message);
    }
}
