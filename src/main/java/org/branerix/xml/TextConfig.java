/*
 * Leaf holding one trimmed text chunk; its text_ field shadows ElementBase's.
 */
package org.branerix.xml;

public class TextConfig extends ElementBase {

    // attributes
    private String text_;

    @Override
    public String getText() {
        return text_;
    }

    @Override
    public void setText(String value) {
        text_ = value;
    }

}
