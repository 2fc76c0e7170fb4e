/*
 * Turns XML configuration into a BranerixConfig tree. Each entry point builds a fresh SAX
 * XMLReader with external entities off and a new ReaderImpl as content handler, parses, and
 * returns the handler's root element; load then calls initialize on that root. Any failure, from
 * the parser, the handler or an element setter, is rethrown as a BranerixException carrying only
 * the original message.
 */
package org.branerix.xml;

import java.io.InputStream;
import java.io.StringReader;

import org.branerix.BranerixException;
import org.xml.sax.InputSource;
import org.xml.sax.XMLReader;
import org.xml.sax.helpers.XMLReaderFactory;

public class ConfigUtils {

    public static BranerixConfig load(String path) throws BranerixException {
        BranerixConfig root = parseFile(path);
        // Only the root is initialized here; children are reached only if its doInitialize calls
        // initializeElements.
        root.initialize();
        return root;
    }

    public static BranerixConfig parseFile(String path)
            throws BranerixException {
        BranerixConfig result = null;
        try {
            XMLReader parser = XMLReaderFactory.createXMLReader();
            // Must be set before parse. A parser that rejects either feature fails here, and the
            // call throws BranerixException.
            disableExternalEntities(parser);
            ReaderImpl handler = new ReaderImpl();
            parser.setContentHandler(handler);
            // The string is taken as a SAX system identifier, a URI or file name, not as XML text.
            parser.parse(path);
            result = handler.getRoot();
        } catch (Exception e) {
            throw new BranerixException(e.getMessage());
        }
        return result;
    }

    public static BranerixConfig parseString(String s)
            throws BranerixException {
        // Here the string is the XML document itself, unlike the path given to parseFile.
        return parse(new InputSource(new StringReader(s)));
    }

    public static BranerixConfig parse(InputStream istream)
            throws BranerixException {
        return parse(new InputSource(istream));
    }

    public static BranerixConfig parse(InputSource input)
            throws BranerixException {
        BranerixConfig result = null;
        try {
            XMLReader parser = XMLReaderFactory.createXMLReader();
            disableExternalEntities(parser);
            ReaderImpl handler = new ReaderImpl();
            parser.setContentHandler(handler);
            parser.parse(input);
            result = handler.getRoot();
        } catch (Exception e) {
            throw new BranerixException(e.getMessage());
        }
        return result;
    }

    // keeps the parser from resolving external entities
    private static void disableExternalEntities(XMLReader parser)
            throws Exception {
        parser.setFeature("http://xml.org/sax/features/external-general-entities", false);
        parser.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
    }

}
