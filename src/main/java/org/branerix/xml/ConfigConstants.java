/*
 * Names of the tag and attributes that configuration elements accept. ElementBase and its
 * subclasses compare incoming attribute names with these constants in setAttribute and list them
 * in doGetSupportedAttrs, and ReaderImpl rejects any attribute missing from that list.
 */
package org.branerix.xml;

public class ConfigConstants {

    public static final String TAG_CONSTANTS = "constants";

    public static final String ATTR_ACTION = "action";
    public static final String ATTR_BEGIN = "begin";
    public static final String ATTR_COLLECTION = "collection";
    public static final String ATTR_COUNT = "count";
    public static final String ATTR_CURRENT = "current";
    public static final String ATTR_DATATYPE = "datatype";
    public static final String ATTR_DONE = "done";
    public static final String ATTR_ELEMENT = "element";
    public static final String ATTR_END = "end";
    public static final String ATTR_EVENT = "event";
    /**
     * ElementBase.getAttribute can also find this one in a field named filePath_.
     */
    public static final String ATTR_FILE = "file";
    /**
     * ElementBase.getAttribute can also find this one in a field named formatPattern_.
     */
    public static final String ATTR_FORMAT = "format";
    public static final String ATTR_FORMATTER = "formatter";
    public static final String ATTR_GENERATOR = "generator";
    /**
     * Handled by ElementBase for every element, and always the first entry of getSupportedAttrs.
     */
    public static final String ATTR_ID = "id";
    public static final String ATTR_INTERCEPT = "intercept";
    public static final String ATTR_ITERATOR = "iterator";
    public static final String ATTR_LIMIT = "limit";
    public static final String ATTR_LISTENER = "listener";
    public static final String ATTR_MULTIPLIER = "multiplier";
    public static final String ATTR_NAME = "name";
    public static final String ATTR_NULL = "null";
    public static final String ATTR_ORDER = "order";
    public static final String ATTR_PATH = "path";
    public static final String ATTR_RANDOM = "random";
    public static final String ATTR_RANGE = "range";
    public static final String ATTR_REFERENCE = "reference";
    public static final String ATTR_REPEAT = "repeat";
    public static final String ATTR_REPEAT_ALL = "repeatAll";
    public static final String ATTR_REPLACE = "replace";
    public static final String ATTR_SCOPE = "scope";
    public static final String ATTR_SEED = "seed";
    public static final String ATTR_VALUE = "value";
    /**
     * Same text as ATTR_VALUE, so either constant matches the same attribute.
     */
    public static final String ATTR_VALUE_NAME = "value";
    public static final String ATTR_WRITER = "writer";

}
