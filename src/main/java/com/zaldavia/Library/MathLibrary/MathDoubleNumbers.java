/*
 * Formats a double as text with two fractional digits by building digits from the least
 * significant end and reversing them with StringLibrary.reverse.
 */
package com.zaldavia.Library.MathLibrary;

import static text.StringDecoder.decode;

import com.zaldavia.Library.StringLibrary.StringLibrary;

public class MathDoubleNumbers {

    public final static  String formatNumber(double number) {
        if (number == 0) {
            return decode(5436);
        }
        String dummy = null;
        String string = "";
        // Scales to hundredths as a long: -3.456 becomes 346; the loop emits 6 and 4, the
        // separator follows, then 3, and reversing yields 3, separator, 46.
        long integerPart = Math.round(Math.abs(number) * 100);
        // digits are appended least significant first and reversed at the end
        for (int lop = 0; lop < 2; lop++) {
            // The rounded fraction of integerPart/10 times 10 equals integerPart mod 10.
            string = string + Math.round((((double) integerPart / (double) 10) - (double) (integerPart / 10)) * 10);
            integerPart = integerPart / 10;
        }
        string = string + decode(2349);
        // The do-while emits at least one integer digit, so 0.05 gives 0, separator, 05.
        do {
            string = string + Math.round((((double) integerPart / (double) 10) - (double) (integerPart / 10)) * 10);
            integerPart = integerPart / 10;
        } while (integerPart != 0);
        string = StringLibrary.reverse(string);
        if (number < 0) {
            return decode(5391) + string;
        }
        return string;
    }


}
