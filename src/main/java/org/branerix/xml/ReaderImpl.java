/*
 * SAX content handler that turns element events into BranerixConfig objects. The element class is
 * found under the key "prefix.localName", with the prefix taken from NS_MAP for the namespace URI
 * and the class names read once, at class load, from a properties file. Each start tag creates the
 * element, sets its attributes, links it to the open parent and records its position, and
 * character data becomes trimmed TextConfig children. Problems are thrown as SAXException with
 * location. root_ and parents_ belong to the instance, so each parse needs a new handler.
 */
package org.branerix.xml;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.Stack;

import org.apache.log4j.Logger;
import org.xml.sax.Attributes;
import org.xml.sax.ContentHandler;
import org.xml.sax.Locator;
import org.xml.sax.SAXException;

/**
 * SAX handler that builds the BranerixConfig tree. parents_ holds the open elements: addToParent
 * pushes them and endElement pops them. The first element becomes the root.
 */
public class ReaderImpl implements ContentHandler {

    /**
     * Classpath resource whose keys are "prefix.localName" and whose values are fully qualified
     * class names.
     */
    public static final String PROPERTIES_FILE = "/branerix-xml.properties";

    public static final String NS_COLLECTION = "http://branerix.org/collection";
    public static final String NS_FUNCTION = "http://branerix.org/function";

    /**
     * Pairs of namespace URI and prefix; the prefix appears in property keys and in qualified
     * names.
     */
    public static final String[][] NS_MAP = {
            { NS_COLLECTION, "dm" },
            { NS_FUNCTION, "dmf" } 
    };

    private BranerixConfig root_;
    private Stack parents_;
    private Locator locator_;
    private static Map classes_;
    /**
     * Reverse of classes_, from class name to key; if two keys name one class, whichever entry is
     * iterated last wins.
     */
    private static Map tags_;
    private static Map nsMap_ = null;

    static {

        nsMap_ = new HashMap();
        for (int i = 0; i < NS_MAP.length; i++) {
            nsMap_.put(NS_MAP[i][0], NS_MAP[i][1]);
        }

        Properties props = new Properties();
        String errmsg = "could not load properties from " + PROPERTIES_FILE;

        try {
            // A missing resource makes the load fail and falls into the catch below.
            props.load(ReaderImpl.class.getResourceAsStream(PROPERTIES_FILE));
        } catch (Exception e) {
            System.err.println(errmsg + ": " + e.getMessage());
            // Exits the whole JVM from class initialization, so no caller can catch the failure.
            System.exit(-1);
        }

        classes_ = new HashMap();
        tags_ = new HashMap();

        for (Iterator iter = props.entrySet().iterator(); iter.hasNext();) {
            Map.Entry entry = (Map.Entry) iter.next();
            String classpath = (String) entry.getValue();
            try {
                // Every listed class is loaded eagerly; one that cannot be found also ends the
                // process.
                Class clazz = Class.forName(classpath);
                classes_.put(entry.getKey(), clazz);
                tags_.put(classpath, entry.getKey());
            } catch (ClassNotFoundException e) {
                System.err.println("loading " + PROPERTIES_FILE
                        + ": missing class: " + classpath);
                System.exit(-1);
            }
        }
    }

    public void setDocumentLocator(Locator locator) {
        locator_ = locator;
    }

    public void startDocument() throws SAXException {
    }

    public void endDocument() throws SAXException {
    }

    public void startPrefixMapping(String prefix, String uri)
            throws SAXException {
        logger_.debug("prefix = " + prefix + ", uri = " + uri);
    }

    public void endPrefixMapping(String prefix) throws SAXException {
        logger_.debug("prefix = " + prefix);
    }

    public void startElement(String namespaceURI, String localName,
            String qualifiedName, Attributes attrs) throws SAXException {

        logger_.debug("name = " + getQualifiedName(namespaceURI, localName));

        BranerixConfig element = createElement(namespaceURI, localName);
        addAttributes(element, attrs);

        addToParent(element);

        // The position of the start tag, which ElementBase.error later puts in its messages.
        element.setSystemId(locator_.getSystemId());
        element.setLineNumber(locator_.getLineNumber());
    }

    public void endElement(String namespaceURI, String localName,
            String qualifiedName) throws SAXException {
        logger_.debug(localName);
        // The size check keeps an unbalanced end event from throwing EmptyStackException.
        if (parents_.size() > 0)
            parents_.pop();
    }

    public void characters(char[] text, int start, int length)
            throws SAXException {

        // Text belongs to the innermost open element.
        BranerixConfig parent = getParent();

        if (parent == null) //  we are above the root element, so ignore
            return;

        String s = new String(text, start, length);
        // Whitespace-only chunks are dropped. SAX may split one text run over several calls, and
        // each non-empty piece becomes its own TextConfig.
        s = s.trim();

        if (s.length() > 0) {
            TextConfig tc = new TextConfig();
            tc.setText(s);
            // Elements that keep ElementBase's addElement refuse text, which makes this an error.
            if (!parent.addElement(tc))
                error(getQualifiedName(parent)
                        + " does not support nested text");
        }
    }

    public void ignorableWhitespace(char[] text, int start, int length)
            throws SAXException {
    }

    public void processingInstruction(String target, String data)
            throws SAXException {
    }

    public void skippedEntity(String name) throws SAXException {
    }

    public ReaderImpl() {
        parents_ = new Stack();
    }

    protected BranerixConfig getParent() {
        // Null before the root opens and after it closes.
        return parents_.size() > 0 ? (BranerixConfig) parents_.peek() : null;
    }

    public BranerixConfig getRoot() {
        return root_;
    }

    public void setParents(Stack value) {
        parents_ = value;
    }

    protected void addAttributes(BranerixConfig element, Attributes attrs)
            throws SAXException {

        List supported = element.getSupportedAttrs();

        for (int i = 0; i < attrs.getLength(); i++) {

            String name = attrs.getLocalName(i);

            // Matched by local name only; error always throws, so setAttribute runs only for
            // supported names and its return value is not checked.
            if (!supported.contains(name))
                error(getQualifiedName(element)
                        + " does not support an attribute named " + name);

            String value = attrs.getValue(i);
            if (logger_.isDebugEnabled()) {
                logger_.debug(element.getQName() + "." + name + " = " + value);
            }

            // Values are always passed as String, which subclass setters cast.
            element.setAttribute(name, value);
        }
    }

    protected void addToParent(BranerixConfig element) throws SAXException {

        BranerixConfig parent = getParent();

        // No open element means this is the first one; it becomes the root and gets no parent.
        if (parent == null) {
            root_ = element;
            parents_.push(element);
            return;
        }

        // The parent is asked first; a refusal throws before setParent, so the child is never half
        // linked.
        if (!parent.addElement(element))
            error(getQualifiedName(parent) + " does not support a nested "
                    + element.getQName());

        element.setParent(parent);
        parents_.push(element);
    }

    public BranerixConfig createElement(String namespaceURI, String localName)
            throws SAXException {

        // For example NS_FUNCTION and "random" give "dmf.random"; an unmapped namespace gives
        // "null.random", which fails below unless the properties file defines that key.
        String prefix = (String) nsMap_.get(namespaceURI);
        String name = prefix + "." + localName;
        Class clazz = (Class) classes_.get(name);
        if (clazz == null) {
            // error always throws, so clazz is non-null past this point.
            error("unsupported element: " + name);
        }

        BranerixConfig element = null;

        try {
            // Needs a public no-argument constructor; any failure is reported with the key and the
            // class name.
            element = (BranerixConfig) clazz.newInstance();
        } catch (Exception e) {
            String errmsg = "couldn't instantiate " + name + " ("
                    + clazz.getName() + ")";
            error(errmsg, e);
        }

        // Name set before addAttributes so its error messages can show the qualified name.
        setElementName(element, namespaceURI, localName);

        return element;
    }

    public static void setElementName(BranerixConfig element,
            String namespaceURI, String localName) {
        element.setNamespace(namespaceURI);
        element.setTag(localName);
    }

    public static String getQualifiedName(BranerixConfig element) {
        return getQualifiedName(element.getNamespace(), element.getTag());
    }

    public static String getQualifiedName(String namespaceURI, String localName) {
        String prefix = (String) nsMap_.get(namespaceURI);
        // Colon here for display, where the class lookup key uses a dot: "dm:x" as opposed to
        // "dm.x".
        return prefix + ":" + localName;
    }

    public static String getNSPrefix(String className) {
        // Returns the properties key registered for a fully qualified class name, such as "dm.x",
        // or null if none.
        return (String) tags_.get(className);
    }

    public void error(String errmsg) throws SAXException {

        // Always throws; without a locator the message starts with ": ".
        StringBuffer buf = new StringBuffer();

        if (locator_ != null) {
            buf.append(locator_.getSystemId() + " line "
                    + locator_.getLineNumber());
        }

        if (errmsg != null) {
            buf.append(": " + errmsg);
        }

        throw new SAXException(buf.toString());
    }

    public void error(String errmsg, Exception e) throws SAXException {

        if (logger_.isDebugEnabled())
            e.printStackTrace();

        StringBuffer buf = new StringBuffer();

        if (errmsg != null) {
            buf.append(errmsg);
        }

        buf.append(": " + e.getMessage());

        error(buf.toString());
    }

    /**
     * An instance initializer, so it is set before the constructor body and available in every
     * handler callback.
     */
    protected Logger logger_ = Logger.getLogger(this.getClass().getName());
}
