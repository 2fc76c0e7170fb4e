/*
 * Calls Main.run with command-line arguments and checks what it prints or throws. -run prints the
 * values of each file's root generators. A bad element reports its file and line. -dump writes the
 * parsed config back as escaped XML. -diff compares two files line by line. Input files are
 * written into a JUnit TemporaryFolder, which is removed after each test.
 */
package org.branerix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.io.File;
import java.nio.file.Files;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class MainTest
{
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    /**
     * Writes the text as UTF-8 into a new temporary file and returns the path that is passed to
     * Main.
     */
    private String file(String name, String text) throws Exception
    {
        File file = folder.newFile(name);
        Files.write(file.toPath(), text.getBytes("UTF-8"));
        return file.getPath();
    }

    /**
     * Goes through Output.of, so System.out, the locale and the time zone are restored even when
     * Main throws.
     */
    private static String run(String... args) throws Exception
    {
        return Output.of(() -> new Main().run(args));
    }

    @Test
    public void runPrintsTheRootGeneratorsOfEachFile() throws Exception
    {
        // ints.xml gives 12 lines, and lines.xml gives 20 (two rows of ten). So index 12 is the
        // first value from the second file and index 31 the last.
        String[] lines = run("-run", "-files", "examples/ints.xml", "examples/lines.xml").split("\n");
        assertEquals(12 + 20, lines.length);
        assertEquals("10", lines[0]);
        assertEquals("-37", lines[12]);
        assertEquals("-0.10", lines[31]);
    }

    @Test
    public void runReportsTheFileAndLineOfAnUnknownElement() throws Exception
    {
        String path = file("bad.xml", "<dm:application xmlns:dm='http://branerix.org/collection'>\n"
            + "<dm:ints id='a' range='[1,3]'/>\n<dm:bogus/>\n</dm:application>\n");
        try
        {
            // The option is written in upper case here; the test still expects the error from the
            // file rather than a normal run.
            run("-RUN", "-files", path);
            fail();
        }
        catch (BranerixException e)
        {
            assertTrue(e.getMessage(), e.getMessage().matches(".*bad.xml line 3: unsupported element: dm.bogus"));
        }
    }

    @Test
    public void dumpPrintsTheConfigAsXml() throws Exception
    {
        // Attributes are written in double quotes, and each child is indented by two spaces under
        // the root element.
        String out = run("-dump", "-files", "examples/ints.xml");
        assertEquals("<dm:application>\n  <dm:ints id=\"ints\" range=\"[10,20]2\"/>\n"
            + "  <dm:iterator id=\"iter0\" collection=\"ints\" null=\"false\" random=\"false\"/>\n"
            + "  <dm:iterator id=\"iter1\" collection=\"ints\" null=\"false\" random=\"false\"/>\n"
            + "</dm:application>\n", out);

        // The id holds an escaped ampersand, the format holds double quotes, and the text holds an
        // escaped less-than sign. The dump must escape each of them again.
        String path = file("text.xml", "<dm:application xmlns:dm='http://branerix.org/collection'>"
            + "<dm:strings id='a&amp;b' format='\"x\"'>1 &lt; 2</dm:strings></dm:application>");
        out = run("-dump", "-files", path);
        assertTrue(out, out.contains("<dm:strings id=\"a&amp;b\" format=\"&quot;x&quot;\">\n"));
        // The less-than sign from the element text comes out escaped, on its own line indented by
        // four spaces.
        assertTrue(out, out.contains("    &lt;\n"));
    }

    @Test
    public void diffComparesTheLinesOfTwoFiles() throws Exception
    {
        // File b uses CRLF and has no final newline, yet it must compare equal to a. So neither
        // the line-ending style nor a missing last newline counts as a difference.
        String a = file("a.txt", "x\ny\n");
        String b = file("b.txt", "x\r\ny");
        String c = file("c.txt", "x\nz\n");
        // After -files come the two paths and a label. The result is pass or fail, padded to a
        // fixed width, then the label.
        assertEquals("pass    same\n", run("-files", a, b, "same", "-diff"));
        assertEquals("fail    other\n", run("-files", a, c, "other", "-diff"));
    }
}
