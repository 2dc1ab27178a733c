/*
 * Reverses a string one char at a time; an empty input gives an empty string.
 */
package com.zaldavia.Library.StringLibrary;

public class StringLibrary {
    public final static  String reverse(String inString) {
        final String s = inString;
        int l = s.length();
        String out = "";
        while (l > 0) {
            out = out + s.charAt(l - 1);
            l--;
        }
        return out;
    }
}
