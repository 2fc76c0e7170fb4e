/*
 * Default BranerixConfig that element classes extend. It holds tree links, name, text, id and
 * source position, while subclasses add behaviour by overriding setAttribute, doGetSupportedAttrs,
 * addElement and doInitialize. Attribute values are read back by reflection: getAttribute maps an
 * attribute name to a private field with a suffix, searches the class hierarchy and caches each
 * field it finds. ReaderImpl sets attributes and children during parsing; initialize runs
 * afterwards, and toString renders the subtree through Marshaller.
 */
package org.branerix.xml;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.branerix.BranerixException;
import org.branerix.Globals;

public class ElementBase implements BranerixConfig {

    // the namespace in which the element was defined
    private String namespace_;

    // the element's tag qualified by namespace_
    private String tag_;

    // a string containing the element's text, if any
    private String text_;

    // the parent of this element
    private BranerixConfig parent_;

    // arraylist containing the nested elements of this element
    private ArrayList elements_;

    // list containing the names of the attributes supported by this class
    private List supportedAttrs_;

    // the generic runtime implementation object associated with an
    // element of this type
    private Object impl_;

    // map of fields defined by this class and its superclasses
    private Map fields_;

    // reference name for this instance
    private String id_;

    // for detailed parsing error info
    private String systemId_;
    /**
     * Set by ReaderImpl from the SAX locator at the start tag; stays 0 for elements built outside
     * the parser.
     */
    private int lineNumber_;

    public void initialize() throws BranerixException {
        // Children are not initialized here; a subclass must call initializeElements from
        // doInitialize, as ApplicationConfig does.
        doInitialize();
    }

    protected void doInitialize() throws BranerixException {
    }

    protected void initializeElements() throws BranerixException {
        // Children are initialized in the order they were added; the first exception stops the
        // loop, leaving later children uninitialized.
        for (Iterator iter = getElements().iterator(); iter.hasNext(); ) {
            BranerixConfig element = (BranerixConfig) iter.next();
            element.initialize();
        }
    }

    public Object getImpl() {
        return impl_;
    }

    public void setImpl(Object impl) {
        impl_ = impl;
    }

    public Object findInContext(String name) {
        // The context is the singleton, so a name set by one element is visible to every element
        // in every tree.
        return BranerixContext.INSTANCE.getAttribute(name);
    }

    public void setInContext(String name, Object value) {
        BranerixContext.INSTANCE.setAttribute(name, value);
    }

    public String getQName() {
        // Uses ReaderImpl's prefix table: namespace NS_COLLECTION and tag "x" give "dm:x"; an
        // unmapped namespace gives "null:x".
        return ReaderImpl.getQualifiedName(namespace_, tag_);
    }

    public String getNamespace() {
        return namespace_;
    }

    public void setNamespace(String namespace) {
        namespace_ = namespace;
    }

    public String getTag() {
        return tag_;
    }

    public void setTag(String tag) {
        tag_ = tag;
    }

    public Object getAttribute(String name) {

        // Lookup order is name_, nameId_, nameName_, then formatPattern_ for "format" and
        // filePath_ for "file"; for example "limit" resolves to GeneratorConfig.limit_ and "id" to
        // id_ here.
        Field field = getField(name + "_");

        if (field == null)
            field = getField(name + "Id_");
        if (field == null)
            field = getField(name + "Name_");
        if (field == null && name.equals("format"))
            field = getField(name + "Pattern_");
        if (field == null && name.equals("file"))
            field = getField(name + "Path_");

        // An unchecked exception, so each name in getSupportedAttrs needs a matching field or
        // Marshaller and toString fail.
        if (field == null) {
            String errmsg = getQName() + ": no field named " + name;
            throw new RuntimeException(errmsg);
        }

        // The fields are private and often declared in a subclass, so reading them needs access
        // enabled.
        field.setAccessible(true);
        Object value = null;

        try {
            value = field.get(this);
        } catch (IllegalAccessException e) {
            throw new RuntimeException(e);
        }

        return value;
    }

    protected Field getField(String name) {

        // Only found fields are cached; a name with no field is searched for again on every call.
        Field field = (Field) getFields().get(name);

        if (field == null) {

            Class clazz = getClass();

            // Walks from the runtime class up to, but not including, Object, and the most derived
            // declaration wins, so TextConfig.text_ is found before ElementBase.text_.
            while (clazz != Object.class && field == null) {

                Field[] fields = clazz.getDeclaredFields();
                if (fields.length > 0) {
                    for (int i = 0; i < fields.length; i++) {
                        if (fields[i].getName().equals(name)) {
                            field = fields[i];
                            break;
                        }
                    }
                }

                clazz = clazz.getSuperclass();
            }

            if (field != null)
                addField(field);
        }

        return field;
    }

    protected void addField(Field field) {
        getFields().put(field.getName(), field);
    }

    protected Map getFields() {
        // The cache lives per instance, so every element builds its own.
        if (fields_ == null)
            fields_ = new HashMap();
        return fields_;
    }

    /** @return true, if the attribute name was recognized. */
    public boolean setAttribute(String name, Object value) {
        // A name Globals.emptyString flags is reported as recognized and ignored.
        if (Globals.emptyString(name))
            return true;
        if (name.equals(ConfigConstants.ATTR_ID)) {
            // Expects a String, which is what ReaderImpl passes for every attribute value.
            setId((String) value);
            return true;
        }
        // False lets the subclass chain go on: FileConfig and GeneratorConfig call this first and
        // only then test their own names.
        return false;
    }

    public List getSupportedAttrs() {
        // Built once and cached, with ATTR_ID first followed by whatever the subclass adds in
        // doGetSupportedAttrs.
        if (supportedAttrs_ == null) {
            supportedAttrs_ = new ArrayList();
            supportedAttrs_.add(ConfigConstants.ATTR_ID);
            doGetSupportedAttrs(supportedAttrs_);
        }
        return supportedAttrs_;
    }

    protected void doGetSupportedAttrs(List names) {
    }

    public BranerixConfig getParent() {
        return parent_;
    }

    public void setParent(BranerixConfig parent) {
        parent_ = parent;
    }

    public List getElements() {
        if (elements_ == null)
            elements_ = new ArrayList();
        return elements_;
    }

    public BranerixConfig getElement(int index) {
        // An index outside 0..size-1 throws IndexOutOfBoundsException from the list.
        return (BranerixConfig) getElements().get(index);
    }

    /** @return true, if the element is supported and was added */
    public boolean addElement(BranerixConfig element) {
        // Refusing everything means a plain element accepts neither nested elements nor text;
        // ReaderImpl turns the false into a parse error.
        return false;
    }

    public String getText() {
        return text_;
    }

    public void setText(String text) {
        text_ = text;
    }

    public String toString() {
        // Renders this element and its subtree as XML, reading every supported attribute through
        // getAttribute.
        Marshaller m = new Marshaller();
        return m.marshal(this);
    }

    protected String getId() {
        return id_;
    }

    public void setId(String value) {
        id_ = value;
    }

    protected BranerixConfig getParentByTag(String tag) {
        // The search starts with this element itself, compares unqualified tags only, and returns
        // null when no ancestor matches.
        BranerixConfig parent = this;
        while (parent != null) {
            String parentTag = parent.getTag();
            if (parentTag.equals(tag))
                break;
            parent = parent.getParent();
        }
        return parent;
    }

    public String getSystemId() {
        return systemId_;
    }

    public void setSystemId(String value) {
        systemId_ = value;
    }

    public int getLineNumber() {
        return lineNumber_;
    }

    public void setLineNumber(int value) {
        lineNumber_ = value;
    }

    /** throws a BranerixException */
    protected void error(String errmsg) throws BranerixException {
        error(errmsg, null);
    }

    protected void error(Exception e) throws BranerixException {
        error(null, e);
    }

    protected void error(String errmsg, Exception e) throws BranerixException {

        StringBuffer buf = new StringBuffer();

        if (systemId_ != null) {
            buf.append(systemId_ + " line " + getLineNumber());
        }

        if (errmsg != null) {
            buf.append(": " + errmsg);
        }

        if (e != null) {
            String x = e.getMessage();
            // Exceptions without a message fall back to toString, so the cause's class name still
            // shows.
            if (x == null)
                x = e.toString();
            buf.append(": " + x);
        }

        throw new BranerixException(buf.toString());
    }

}
