/*
 * Registers itself in the shared context under its id, when one is set, then initializes its
 * children. It accepts any nested element except another ApplicationConfig.
 */
package org.branerix.xml;

import org.branerix.BranerixException;

public class ApplicationConfig extends ElementBase {

    @Override
    protected void doInitialize() throws BranerixException {
        if (getId() != null)
            BranerixContext.INSTANCE.setAttribute(getId(), this);
        initializeElements();
    }

    @Override
    public boolean addElement(BranerixConfig element) {
        if (element instanceof ApplicationConfig)
            return false;
        getElements().add(element);
        return true;
    }

}
