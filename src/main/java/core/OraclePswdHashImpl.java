/*
 * Produces password-related strings. computeHash turns a user string and a password into a
 * repeatable decimal number. scramble and scrambleUuid mix pairs of characters from a fresh random
 * UUID into the input and reverse the result, so their output changes on every call. The methods
 * share no state; scrambleUuid is static and the other two need an instance.
 */
package core;

import java.util.Arrays;
import java.util.UUID;

public class OraclePswdHashImpl {

	/**
	 * Arrays.copyOf both pads and truncates: "bob" with len 12 becomes "bob" plus nine fill
	 * characters, while input longer than len is cut to len and the loop does not run.
	 */
	private char[] append(char[] data, int len, char fill) {
		char[] newData = Arrays.copyOf(data, len);
		for (int i = data.length; i < len; i += 1)
			newData[i] = fill;

		return newData;
	}

	protected String computeHash(String user, char[] pswd) {
		// Both inputs become exactly 12 characters, so only the first 12 count and trailing spaces
		// hash the same as padding.
		char[] userData = append(user.toCharArray(), 12, ' ');
		char[] pswdData = append(pswd, 12, ' ');
		// Each sum weights character i by 7^(11-i); even with 65535 in all 12 slots the total
		// stays near 1.5e14, well inside a long.
		long h = 0;
		long h2 = 0;
		// hash the user
		for (int i = 0; i < userData.length; i += 1)
			h = (7 * h) + userData[i];

		// hash the password
		for (int i = 0; i < pswdData.length; i += 1)
			h2 = (7 * h2) + pswdData[i];

		// The result is the decimal text of h + 2*h2; h = 10 and h2 = 3 would give "16".
		return String.valueOf(h + (2 * h2));
	}

	protected String scramble(String b)// b is the password to be scrambled,
	{
		String ret = "";
		// pick out first 6 characters from the UUID
		String s = (UUID.randomUUID().toString()).substring(0, 6);
		if (b.length() >= 6) {

			// Random pairs go after input characters 2, 4 and 6, then the rest of the input
			// follows: "abcdefgh" with "123456" gives "ab12cd34ef56gh", reversed to
			// "hg65fe43dc21ba".
			String scrambledpassword = b.substring(0, 2) + s.substring(0, 2) + b.substring(2, 4) + s.substring(2, 4) + b.substring(4, 6)
					+ s.substring(4, 6) + b.substring(6, b.length());
			StringBuffer sb = new StringBuffer(scrambledpassword);

			ret = sb.reverse().toString();
		} else {
			// Math.min keeps every substring inside the input and only four random characters are
			// used: "abc" with "123456" gives "ab12c34", reversed to "43c21ba"; empty input yields
			// "4321".
			String scrambledpassword = b.substring(0, Math.min(2, b.length())) + s.substring(0, 2)
					+ b.substring(Math.min(2, b.length()), Math.min(4, b.length())) + s.substring(2, 4)
					+ b.substring(Math.min(4, b.length()), b.length());
			StringBuffer sb = new StringBuffer(scrambledpassword);

			ret = sb.reverse().toString();
		}
		return ret;
	}

	protected static String scrambleUuid(String b)// b is the password to be scrambled,
	{
		String ret = "";
		// pick out all 36 characters from the UUID
		String s = (UUID.randomUUID().toString()).substring(0, 36);
		if (b.length() >= 36) {

			// Interleaves all 18 two-character pairs of the UUID string with the first 36 input
			// characters, appends the rest of the input, then reverses.
			String scrambledpassword = b.substring(0, 2) + s.substring(0, 2) + b.substring(2, 4) + s.substring(2, 4) + b.substring(4, 6)
					+ s.substring(4, 6) + b.substring(6, 8) + s.substring(6, 8) + b.substring(8, 10) + s.substring(8, 10) + b.substring(10, 12)
					+ s.substring(10, 12) + b.substring(12, 14) + s.substring(12, 14) + b.substring(14, 16) + s.substring(14, 16) + b.substring(16, 18)
					+ s.substring(16, 18) + b.substring(18, 20) + s.substring(18, 20) + b.substring(20, 22) + s.substring(20, 22) + b.substring(22, 24)
					+ s.substring(22, 24) + b.substring(24, 26) + s.substring(24, 26) + b.substring(26, 28) + s.substring(26, 28) + b.substring(28, 30)
					+ s.substring(28, 30) + b.substring(30, 32) + s.substring(30, 32) + b.substring(32, 34) + s.substring(32, 34) + b.substring(34, 36)
					+ s.substring(34, 36) + b.substring(36, b.length());
			StringBuffer sb = new StringBuffer(scrambledpassword);

			ret = sb.reverse().toString();
		} else {
			// Takes 17 pairs from the input and the first 34 UUID characters, then the input from
			// index 34 to its end.
			String scrambledpassword = b.substring(0, 2) + s.substring(0, 2) + b.substring(2, 4) + s.substring(2, 4) + b.substring(4, 6)
					+ s.substring(4, 6) + b.substring(6, 8) + s.substring(6, 8) + b.substring(8, 10) + s.substring(8, 10) + b.substring(10, 12)
					+ s.substring(10, 12) + b.substring(12, 14) + s.substring(12, 14) + b.substring(14, 16) + s.substring(14, 16) + b.substring(16, 18)
					+ s.substring(16, 18) + b.substring(18, 20) + s.substring(18, 20) + b.substring(20, 22) + s.substring(20, 22) + b.substring(22, 24)
					+ s.substring(22, 24) + b.substring(24, 26) + s.substring(24, 26) + b.substring(26, 28) + s.substring(26, 28) + b.substring(28, 30)
					+ s.substring(28, 30) + b.substring(30, 32) + s.substring(30, 32) + b.substring(32, 34) + s.substring(32, 34) + b.substring(34,
					b.length());
			StringBuffer sb = new StringBuffer(scrambledpassword);

			ret = sb.reverse().toString();
		}
		return ret;
	}

}
