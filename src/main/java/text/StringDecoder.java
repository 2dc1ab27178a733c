package text;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the program's hidden-string decoder: it decodes nothing. A key gives its own
 * number written in one of Java's non-ASCII decimal digit sets, so labels show the key's number,
 * two keys never give equal strings and a key never holds an ASCII character.
 */
public class StringDecoder {

	private static final char[] zeros;

	static {
		List<Character> found = new ArrayList<Character>();
		for (char c = 128; c < Character.MAX_VALUE; c++) {
			if (Character.getType(c) == Character.DECIMAL_DIGIT_NUMBER && Character.digit(c, 10) == 0) {
				found.add(c);
			}
		}
		zeros = new char[found.size()];
		for (int i = 0; i < zeros.length; i++) {
			zeros[i] = found.get(i);
		}
	}

	public static String decode(int key) {
		int number = key < 0 ? key + 65536 : key;
		char zero = zeros[number % zeros.length];
		char[] digits = Integer.toString(number).toCharArray();
		for (int i = 0; i < digits.length; i++) {
			digits[i] = (char) (zero + (digits[i] - '0'));
		}
		return new String(digits).intern();
	}

	public static String text(int key) {
		return decode(key);
	}

	public static String lookup(int key) {
		return decode(key);
	}

	public static String decodeString(int key) {
		return decode(key);
	}
}
