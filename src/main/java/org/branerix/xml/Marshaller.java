/*
 * Writes a BranerixConfig tree back out as XML, one element per line with two spaces per nesting
 * level. Attributes come from getSupportedAttrs and getAttribute, and null values are skipped.
 * TextConfig children are written as escaped text lines instead of elements.
 */
package org.branerix.xml;

import java.util.Iterator;
import java.util.List;

public class Marshaller {

    public String marshal(BranerixConfig element) {
        return marshal(new StringBuffer(), element, 0).toString();
    }

    public StringBuffer marshal(StringBuffer buf, BranerixConfig element,
            int level) {

        if (buf == null) {
            // A null buffer is replaced, and the new one is returned, so callers should use the
            // return value.
            buf = new StringBuffer();
        }

        indent(buf, level);

        buf.append("<" + element.getQName());

        for (Iterator iter = element.getSupportedAttrs().iterator(); iter
                .hasNext();) {
            String name = (String) iter.next();
            Object value = element.getAttribute(name);
            if (value != null) {
                buf.append(" " + name + "=\"" + escape(value.toString()) + "\"");
            }
        }

        List elements = element.getElements();

        // A childless element is written self-closed, for example <dm:x id="a"/>.
        if (elements.size() == 0) {
            buf.append("/>");
            newline(buf);
        } else {

            buf.append(">");
            newline(buf);

            for (Iterator iter = element.getElements().iterator(); iter
                    .hasNext();) {

                BranerixConfig child = (BranerixConfig) iter.next();

                // The text is surrounded by indentation and newlines; ReaderImpl trims text on
                // reading, so that padding does not return as content.
                if (child instanceof TextConfig) {
                    indent(buf, level + 1);
                    buf.append(escape(((TextConfig) child).getText()));
                    newline(buf);
                } else {
                    marshal(buf, child, level + 1);
                }
            }

            indent(buf, level);
            buf.append("</" + element.getQName() + ">");
            newline(buf);
        }

        return buf;
    }

    /**
     * Writes the characters that XML reserves as entities, so the text reads back as it was.
     */
    protected String escape(String text) {
        // The ampersand is replaced first so the ampersands of the later entities are not escaped
        // again; "a<b" becomes "a&lt;b".
        return text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;")
                .replace("\"", "&quot;");
    }

    protected void newline(StringBuffer buf) {
        buf.append("\n");
    }

    protected void indent(StringBuffer buf, int level) {
        for (int i = 0; i < level; i++) {
            buf.append("  ");
        }
    }

}
