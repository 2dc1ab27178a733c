/*
 * Orders contract strings by splitting both on a decoded separator and comparing them field by
 * field, ignoring case. The third field is compared as a date. Any exception falls back to the
 * objects' own compareTo.
 */
package core;

import text.StringDecoder;

import java.text.SimpleDateFormat;
import java.util.Comparator;

public class ContractComparator {

  // put the static comparator stuff here
  public static final Comparator CONTRACT_COMPARATOR = new Comparator() {

    // A single formatter instance serves every compare call.
    SimpleDateFormat dateFormat = new SimpleDateFormat(StringDecoder.decode(20145));

    public int compare(Object arg0, Object arg1) {

      String[] s0Array;
      String[] s1Array;

      try {

        String s0 = arg0.toString();
        String s1 = arg1.toString();

        s0Array = s0.split(StringDecoder.decode(5391));
        s1Array = s1.split(StringDecoder.decode(5391));

        int length = Math.min(s0Array.length, s1Array.length);

        for (int i = 0; i < length; i++) {
          if (!s0Array[i].equalsIgnoreCase(s1Array[i])) {
            // A differing third field, written as XXYYYZZZZ, is rebuilt as XX, separator, YYY,
            // separator, ZZZZ, and then parsed.
            if (i == 2) {
              // handle as dates
              String from = s0Array[2].substring(0, 2) + StringDecoder.decode(5391) +
                  s0Array[2].substring(2, 5) + StringDecoder.decode(5391) +
                  s0Array[2].substring(5, 9);

              String to = s1Array[2].substring(0, 2) + StringDecoder.decode(5391) +
                  s1Array[2].substring(2, 5) + StringDecoder.decode(5391) +
                  s1Array[2].substring(5, 9);

              return dateFormat.parse(from).compareTo(dateFormat.parse(to));
            }
            // Equality ignores letter case, and so does the ordering itself.
            return s0Array[i].compareToIgnoreCase(s1Array[i]);
          }
        }

      }
      catch (Exception e) {
        e.printStackTrace();
        // A third field shorter than nine characters or an unparseable date lands here, and the
        // objects are then compared directly.
        return ( (Comparable) arg0).compareTo(arg1);
      }

      // When all shared fields match, the string with fewer fields orders first.
      return s0Array.length - s1Array.length;

    }

  };

}
