/*
 * Parses the command-line flags into one operation and a list of files, then runs that operation
 * over the files. Dump prints each parsed config file. Run loads each config and drains every
 * iterator config found directly under its root. Diff compares two files and prints pass or fail
 * for a named test. Globals.initialize() must run before anything else.
 */
package org.branerix;

import java.io.BufferedReader;
import java.io.FileReader;
import java.util.ArrayList;
import java.util.Iterator;

import org.apache.log4j.Logger;
import org.branerix.collections.BranerixIterator;
import org.branerix.xml.BranerixConfig;
import org.branerix.xml.ConfigUtils;
import org.branerix.xml.collections.IteratorConfig;

/**
 * Main program for the branerix application.<br>
 */

public class Main
{
    public static final int DEFAULT_SIZE = 1;
    /**
     * Operation codes that getArgs() sets and run() switches on.
     */
    public static final int OP_NULL = 0;
    public static final int OP_DUMP = 1;
    public static final int OP_RUN = 2;
    public static final int OP_DIFF = 3;

    // instance variables

    /** The operation. */
    private int op_;

    /** The attributes. */
    private ArrayList attrs_;

    /** The files. */
    private ArrayList files_;

    /** Standard logger. */
    protected Logger logger_ = Logger.getLogger(this.getClass().getName());

    /**
     * Main.
     */
    public static void main(String[] args)
    {
        // Loads the log4j and system properties and ends the process on failure, so it has to come
        // before any logging.
        Globals.initialize();

        Main main = new Main();

        try
        {
            main.run(args);
        }
        catch (Exception x)
        {
            // Any failure, including a RuntimeException wrapping a BranerixException from an
            // iterator, prints a stack trace and exits with -1.
            Globals.fatal(x);
        }
    }

    /**
     * Run.
     */
    public void run(String[] args) throws BranerixException
    {
        getArgs(args);

        // Without -dump, -run or -diff, op_ stays OP_NULL and nothing is done.
        switch (op_)
        {
            case OP_DUMP:
            {
                dump();
                break;
            }
            case OP_RUN:
            {
                runConfigs();
                break;
            }
            case OP_DIFF:
            {
                diff();
                break;
            }
        }
    }

    /**
     * Get the command line arguments.
     */
    public void getArgs(String[] args)
    {
        // Every field is reset, so a second call does not keep files or attributes from an earlier
        // one.
        op_ = OP_NULL; 
        attrs_ = new ArrayList();
        files_ = new ArrayList();
        int j;

        for (int i = 0; i < args.length; i++)
        {
            // Flags are matched ignoring case, and the last operation flag wins: "-run -dump"
            // leaves OP_DUMP.
            if (args[i].equalsIgnoreCase("-dump"))
            {
                op_ = OP_DUMP;
            }
            else if (args[i].equalsIgnoreCase("-run"))
            {
                op_ = OP_RUN;
            }
            else if (args[i].equalsIgnoreCase("-files"))
            {
                j = i + 1;

                // Takes arguments until the next one that starts with a dash, so "-files a b -run"
                // adds a and b.
                while (j < args.length && !args[j].startsWith("-"))
                {
                    files_.add(args[j++]);
                }

                // Stepping back one lets the loop's i++ land on the flag that stopped the scan.
                i = j -1;
            }
            else if (args[i].equalsIgnoreCase("-set"))
            {
                // Always takes the following argument, so a trailing -set throws
                // ArrayIndexOutOfBoundsException.
                attrs_.add(args[++i]);
            }
            else if (args[i].equalsIgnoreCase("-diff"))
            {
                op_ = OP_DIFF;
            }
        }
    }

    /**
     * Dump: print each config file back as XML.
     */
    public void dump() throws BranerixException
    {
        for (int i = 0; i < files_.size(); i++)
        {
            // The parsed tree's toString() goes through xml/Marshaller and ends with a newline.
            System.out.print(ConfigUtils.parseFile((String) files_.get(i)));
        }
    }

    /**
     * Run: load each config file and print the values of the generators
     * directly under its root, one per line, in document order.
     */
    public void runConfigs() throws BranerixException
    {
        for (int i = 0; i < files_.size(); i++)
        {
            BranerixConfig root = ConfigUtils.load((String) files_.get(i));

            for (Iterator iter = root.getElements().iterator(); iter.hasNext(); )
            {
                Object element = iter.next();

                // Root elements that are not IteratorConfig are skipped.
                if (element instanceof IteratorConfig)
                {
                    BranerixIterator generator = ((IteratorConfig) element).getIteratorImpl();

                    // A repeating generator with no limit never reports done, so in that case this
                    // loop does not end.
                    while (generator.hasNext())
                    {
                        // getNextValue() asks hasNext() again, but doneChecked_ makes that second
                        // call return the cached answer without counting another iteration.
                        System.out.println(generator.getNextValue());
                    }
                }
            }
        }
    }

    /**
     * Diff
     */
    public void diff() throws BranerixException
    {
        // At least three files are needed: two paths and then a test name. With fewer, get()
        // throws IndexOutOfBoundsException.
        String path1 = (String) files_.get(0);
        String path2 = (String) files_.get(1);
        String test = (String) files_.get(2);

        String file1 = readFile(path1);
        String file2 = readFile(path2);

        // Lines are joined with no separators, so "a\nb" and "ab" compare equal.
        boolean same = file1.equals(file2);

        StringBuffer buf = new StringBuffer();
        // The result word is padded to eight characters so that test names line up.
        buf.append(same ? "pass    " : "fail    ");
        buf.append(test);

        System.out.println(buf.toString());
    }

    /**
     * Read the file contents into a string.
     */
    public String readFile(String path) throws BranerixException
    {
        StringBuffer buf = new StringBuffer();

        try (BufferedReader reader = new BufferedReader(
                new FileReader(path))) {
            boolean done = false;
            while (!done)
            {
                // readLine() drops the line terminator, so a file's line endings do not affect the
                // result.
                String line = reader.readLine();
                if (line == null)
                {
                    done = true;
                }
                else
                {
                    buf.append(line);
                }
            }
        }
        catch (Exception x)
        {
            // Any failure, including a missing file, becomes a BranerixException carrying only
            // the message.
            throw new BranerixException(x.getMessage());
        }

        return buf.toString();
    }
}
