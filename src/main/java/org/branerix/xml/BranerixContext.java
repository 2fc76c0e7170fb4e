/*
 * Process-wide singleton map of named objects. Elements register themselves under their id and
 * look others up by name, so every parsed tree shares one namespace of names.
 */
package org.branerix.xml;

import java.util.HashMap;
import java.util.Map;

import org.branerix.Globals;
import org.branerix.collections.BranerixCollection;
import org.branerix.collections.BranerixIterator;

public class BranerixContext {

    public static final BranerixContext INSTANCE = new BranerixContext();

    protected Map attributes_ = new HashMap();

    public String toString() {
        return attributes_.toString();
    }

    private BranerixContext() {
    }

    /**
     * Returns null when the name is absent; a stored object of another type makes the cast throw
     * ClassCastException.
     */
    public BranerixCollection getBranerixCollection(String name) {
        return (BranerixCollection) getAttribute(name);
    }

    public BranerixIterator getBranerixIterator(String name) {
        return (BranerixIterator) getAttribute(name);
    }

    public Object getAttribute(String name) {
        return getAttributes().get(name);
    }

    public void removeAttribute(String name) {
    }

    public void setAttribute(String name, Object value) {
        // A name that Globals.emptyString flags is silently not stored.
        if (Globals.emptyString(name))
            return;
        getAttributes().put(name, value);
    }

    public Map getAttributes() {
        if (attributes_ == null) {
            attributes_ = new HashMap();
        }
        return attributes_;
    }

    public void setAttributes(Map attributes) {
        // A null argument keeps the current map; otherwise the given map itself becomes the store.
        if (attributes != null)
            attributes_ = attributes;
    }

    public void resetAttributes() {
        // Clears whichever map is current, including one handed in through setAttributes.
        attributes_.clear();
    }

}
