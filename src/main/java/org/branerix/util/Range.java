package org.branerix.util;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.apache.log4j.Logger;
import org.branerix.Globals;
import org.branerix.values.Value;
import org.branerix.values.ValueFactory;

/**
 * Parses a range such as "[1,10)2": the first value is 1 and closed, the last value is 10 and
 * open, and the step is 2.
 */
public class Range {

    // Long-form open/closed notation uses brackets for closed bounds,
    // and parentheses for open bounds.  Here are all the corresponding
    // character string definitions.
    
    protected final static String OPEN_BRACKET = "[";
    protected final static String OPEN_PAREN = "(";

    protected final static String CLOSE_BRACKET = "]";
    protected final static String CLOSE_PAREN = ")";

    protected final static String FORWARD_SLASH = "/";

    // These are the group numbers in the pattern used to interpret
    // a range expression

    protected final static int GROUP_ALL = 0;
    /**
     * Group 0 is the whole match. Groups 1 to 6 follow the order in the getPattern regex.
     */
    protected final static int GROUP_OPEN_BOUND = 1;
    protected final static int GROUP_FIRST = 2;
    protected final static int GROUP_LAST = 3;
    protected final static int GROUP_CLOSE_BOUND = 4;
    protected final static int GROUP_STEP = 5;
    protected final static int GROUP_EPSILON = 6;

    // Fields

    protected String expr_;
    protected Bound first_;
    protected Bound last_;
    protected Value step_;
    protected Value epsilon_;

    protected static Pattern pattern_;

    protected Logger logger_ = Logger.getLogger(getClass().getName());

    protected static Logger staticLogger_ = Logger.getLogger(Range.class);

    // Static initializer
    static {
	// Compiles the shared pattern once, before any instance parses.
	getPattern();
    }

    // Trivial constructor

    public Range() {
	// Every constructor calls setup first, so the bounds are never null and a range defaults to
	// half-open, first included and last excluded.
	setup();
    }

    public Range(Value first) {
	setup();
	setFirst(first);
    }

    // Constructors that just store the passed-in values

    public Range(Value first, Value last) {
	setup();
	setFirst(first);
	setLast(last);
    }

    public Range(Value first, Value last, Value step) {
	setup();
	setFirst(first);
	setLast(last);
	setStep(step);
    }

    public Range(Value first, Value last, Value step, Value epsilon) {
	setup();
	setFirst(first);
	setLast(last);
	setStep(step);
	setEpsilon(epsilon);
    }

    // Protected methods

    protected void setup() {

	// The first bound is a closed bound by default.
	first_ = new Bound();
	first_.setClosed(true);

	// The last bound is an open bound by default.
	last_ = new Bound();
	last_.setClosed(false);

    }

    // usual accessors and modifiers

    public String getExpression() {
	return expr_;
    }

    public void setExpression(String value) {
	expr_ = value;
    }

    public Bound getFirstBound() {
	return first_;
    }

    public void setFirstBound(Bound value) {
	first_ = value;
    }

    public Value getFirst() {
	return first_.getValue();
    }

    public void setFirst(Value value) {
	first_.setValue(value);
    }

    public Bound getLastBound() {
	return last_;
    }

    public void setLastBound(Bound value) {
	last_ = value;
    }

    public Value getLast() {
	return last_.getValue();
    }

    public void setLast(Value value) {
	last_.setValue(value);
    }

    public Value getStep() {
	return step_;
    }

    public void setStep(Value value) {
	step_ = value;
    }

    public Value getEpsilon() {
	return epsilon_;
    }

    public void setEpsilon(Value value) {
	epsilon_ = value;
    }

    // Other public methods

    public String toString() {

	String openBound = first_.isClosed() ? OPEN_BRACKET : OPEN_PAREN;
	String closeBound = last_.isClosed() ? CLOSE_BRACKET : CLOSE_PAREN;

	// The string buffer used to construct the result
	StringBuffer buf = new StringBuffer();

	// Fetch the first and last values.
	Value first = getFirst();
	Value last = getLast();

	buf.append(openBound);
	// With no last value the output is only the first value between the brackets, such as "[1)".
	buf.append(first);
	if (last != null) {
	    buf.append(",");
	    buf.append(last);
	}
	buf.append(closeBound);

	// The step follows the closing bracket with no separator, and the epsilon follows a comma as
	// the parser reads it. For example, first 1, last 10, step 2 and epsilon 0.1 give "[1,10)2,0.1".
	if (step_ != null) {
	    buf.append(step_);
	}

	if (epsilon_ != null) {
	    buf.append(",").append(epsilon_);
	}
	
	return buf.toString();
	
    }

    // Initialization

    public void initialize() {
	// Parsing replaces values set through the constructors wherever the expression supplies them.
	parse();
	logger_.debug("range = " + toString());
    }

    protected void parse() {

        // Logging

        logger_.debug("expr_ = " + expr_);

        // Test for null expressions

        if (expr_ == null) {
            // A null expression leaves the current bounds, step and epsilon untouched.
            return;
        }

        // Get a value factory instance
        // The value factory is used to create values from the
        // matched string literals.

        ValueFactory valueFactory = ValueFactory.getInstance();

	// Fetch and match the pattern

        Matcher m = pattern_.matcher(expr_);
        // The whole expression must match, not just a prefix.
        if (!m.matches()) {
            throw new RuntimeException("no match for expression " + expr_);
        }

	// Is the first bound closed?

        String open = m.group(GROUP_OPEN_BOUND);
        // Group 1 is always present after a match, so this equals call cannot see null.
        first_.setClosed(open.equals(OPEN_BRACKET));

	// Is the last bound closed?

        String close = m.group(GROUP_CLOSE_BOUND);
        last_.setClosed(close.equals(CLOSE_BRACKET));

	// The first value 

        String first = m.group(GROUP_FIRST);
        // Every value is created as a string value, whatever it looks like.
        setFirst(valueFactory.createStringValue(first));

	// Is the second value present?  Then use it.

        String last = m.group(GROUP_LAST);
        // Skipped when Globals.emptyString reports the group empty. The earlier last value then
        // stays, and the same holds for step and epsilon.
        if (!Globals.emptyString(last)) {
            setLast(valueFactory.createStringValue(last));
        }

	// Is the third value listed?  Use it as the step value.

        String step = m.group(GROUP_STEP);
        if (!Globals.emptyString(step)) {
            setStep(valueFactory.createStringValue(step));
        }
        
        // Is the fourth value listed?  Use is as the epsilon value.

        String epsilon = m.group(GROUP_EPSILON);
        if (!Globals.emptyString(epsilon)) {
            setEpsilon(valueFactory.createStringValue(epsilon));
        }

        // Log it
        if (logger_.isDebugEnabled()) {
            logger_.debug("first = " + getFirst() + ", last = " + getLast() + 
                ", step = " + getStep() + ", epsilon = " + getEpsilon());
        }
    }

    // Returns the pattern associated with range expressions.  The
    // closed or open braces determine whether the range includes
    // or excludes the corresponding end value.  Values may be anything
    // that does not contain a comma.
    //
    // Group definitions
    //
    // 1: the left-hand bracket, "(" or "["
    // 2: the first value
    // 3: the optional last value, following a comma
    // 4: the right-hand bracket, ")" or "]"
    // 5: the optional step value
    // 6: the optional epsilon value, following a comma
    
    protected static Pattern getPattern() {
	if (pattern_ == null) {
	    // Wrapped in a capturing group below, so the alternation covers only the bracket.
	    String openBound = "\\(|\\[";
	    String closeBound = "\\)|\\]";
	    // Greedy, so the regex backtracks until a closing bracket matches. In "[1,10)2" the last
	    // value ends up "10" and the step "2".
	    String anyChar = "[^,]"; // any character but ","
	    String value = "\\s*(" + anyChar + "*)";
	    String first = value;
	    // A non-capturing group keeps the capture numbering at 3 for the last value.
	    String last= "\\s*(?:," + value + ")?";
	    String step = value + "?";
	    // The epsilon is introduced by a comma here.
	    String epsilon = "(?:\\s*," + value + ")?";
 
	    StringBuffer buf = new StringBuffer();
	    buf.append("(" + openBound + ")").
		append(first).
		append(last).
		append("(" + closeBound + ")").
		append(step).
		append(epsilon);
	    staticLogger_.debug("regex = " + buf.toString());
	    pattern_ = Pattern.compile(buf.toString());
	}
	return pattern_;
    }

}
