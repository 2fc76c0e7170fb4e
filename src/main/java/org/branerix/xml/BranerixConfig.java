/*
 * Contract every parsed configuration element fulfils: links to its parent and ordered children,
 * namespace and tag, named attributes, an attached runtime object, access to the shared context,
 * and the source file and line used in error messages. ReaderImpl fills these while parsing and
 * Marshaller reads them back.
 */
package org.branerix.xml;

import java.util.List;

import org.branerix.BranerixException;

public interface BranerixConfig {

    public void initialize() throws BranerixException;

    public Object getImpl();

    public void setImpl(Object impl);

    public Object findInContext(String name);

    public void setInContext(String name, Object value);

    public String getQName();

    public String getNamespace();

    public void setNamespace(String namespace);

    public String getTag();

    public void setTag(String tag);

    public Object getAttribute(String name);

    public boolean setAttribute(String name, Object value);

    public List getSupportedAttrs();

    public BranerixConfig getParent();

    public void setParent(BranerixConfig parent);

    public List getElements();

    public boolean addElement(BranerixConfig element);

    public String getSystemId();

    public void setSystemId(String systemId);

    public int getLineNumber();

    public void setLineNumber(int lineNumber);

}
