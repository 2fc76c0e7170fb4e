/*
 * Element carrying a path and a count. The parser hands both over as strings; count is converted
 * to a Long, and the id attribute is left to ElementBase.
 */
package org.branerix.xml;

import java.util.List;

public class FileConfig extends ElementBase {

    // attributes
    private String path_;
    /**
     * Stays null until set, and Marshaller omits null attributes.
     */
    private Long count_;

    public boolean setAttribute(String name, Object value) {
        // ElementBase gets the first chance so id is handled there; any other unknown name returns
        // false.
        if (super.setAttribute(name, value))
            return true;
        if (name.equals(ConfigConstants.ATTR_PATH))
            setPath((String) value);
        else if (name.equals(ConfigConstants.ATTR_COUNT))
            setCount((String) value);
        else
            return false;
        return true;
    }

    protected void doGetSupportedAttrs(List names) {
        super.doGetSupportedAttrs(names);
        names.add(ConfigConstants.ATTR_PATH);
        names.add(ConfigConstants.ATTR_COUNT);
    }

    public String getPath() {
        return path_;
    }

    public void setPath(String value) {
        path_ = value;
    }

    public Long getCount() {
        return count_;
    }

    public void setCount(Long value) {
        count_ = value;
    }

    public void setCount(String value) {
        // Long.valueOf throws NumberFormatException for non-numeric text such as "10k". During
        // parsing that surfaces as a BranerixException.
        setCount(Long.valueOf(value));
    }

}
