/*
 * Element carrying a limit and a repeat flag. Their string values from the parser are converted to
 * Integer and Boolean, and id is left to ElementBase.
 */
package org.branerix.xml;

import java.util.List;

public class GeneratorConfig extends ElementBase {

    // attributes
    private Integer limit_;
    private Boolean repeat_;

    public boolean setAttribute(String name, Object value) {
        // Same chaining as FileConfig: id goes to ElementBase, and names matched here return true.
        if (super.setAttribute(name, value))
            return true;
        if (name.equals(ConfigConstants.ATTR_LIMIT)) {
            setLimit((String) value);
        } else if (name.equals(ConfigConstants.ATTR_REPEAT)) {
            setRepeat((String) value);
        } else {
            return false;
        }
        return true;
    }

    protected void doGetSupportedAttrs(List names) {
        super.doGetSupportedAttrs(names);
        names.add(ConfigConstants.ATTR_LIMIT);
        names.add(ConfigConstants.ATTR_REPEAT);
    }

    public Integer getLimit() {
        return limit_;
    }

    public void setLimit(Integer value) {
        limit_ = value;
    }

    public void setLimit(String limit) {
        // Text that is not a whole number, or one outside the int range such as "3000000000",
        // throws NumberFormatException.
        setLimit(Integer.valueOf(limit));
    }

    public Boolean getRepeat() {
        return repeat_;
    }

    public void setRepeat(Boolean value) {
        repeat_ = value;
    }

    public void setRepeat(String repeat) {
        // Gives true only for "true" in any letter case; "yes", "1" or null give false.
        setRepeat(Boolean.valueOf(repeat));
    }

}
