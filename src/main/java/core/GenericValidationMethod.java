/*
 * Static string helpers: one tests a value against a fixed pattern, and one maps null and two
 * marker strings to "".
 */
package core;

import text.StringDecoder;

public class GenericValidationMethod implements DigitsPattern {

    /**
     * The whole string must match the pattern; null is tested as "".
     */
    public static final boolean isValid(String value) throws Exception {
	return java.util.regex.Pattern.matches(StringDecoder.decode(28387), equals(value));
    }

    private static final String equals(String value) {
	if (value == null)
	    return "";
	else
	    return value;
    }

    /**
     * Returns "" for null or either marker string, and value unchanged otherwise.
     */
    public static final String append(String value) {
	try {
	    if (value == null)
		return "";
	    if (value.equals(null))
		return "";
	    if (value.equals(StringDecoder.decode(2551)))
		return "";
	    if (value.equals(StringDecoder.decode(17524)))
		return "";
	    return value;
	} catch (java.lang.Exception ex) {
	    return "";
	}
    }

    public static void main(String[] args) {
	System.out.println(StringDecoder.decode(28400) + append(StringDecoder.decode(28409)));
    }

}
