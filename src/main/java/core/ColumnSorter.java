/*
 * Orders table rows, each a Vector, by the value in one column, either ascending or descending.
 * Empty strings count as null, and null values sort after all others in both directions.
 * Comparable values are compared as numbers when both parse once a pattern is removed, and
 * otherwise by their own compareTo. Other values are logged and compared by their strings.
 */
package core;

import text.StringDecoder;

import java.util.Comparator;
import java.util.Vector;

public class ColumnSorter implements Comparator{
    int columnIndex;
    boolean ascending;

    ColumnSorter(final int colIndex, final boolean ascending) {
        columnIndex = colIndex;
        this.ascending = ascending;
    }

    public int compare(final Object one, final Object two) {
        final Vector oneRow   = (Vector)one;
        final Vector twoRow = (Vector)two;
        Object oneO   = oneRow.get(columnIndex);
        Object twoO = twoRow.get(columnIndex);

        if (oneO instanceof String && ((String)oneO).length() == 0) { oneO = null;  } // empty strings count as null
        if (twoO instanceof String && ((String)twoO).length() == 0) { twoO = null; }
        if (oneO == null && twoO == null) { return 0; } // If both values are null return 0.
        // These two returns are not swapped for descending order, so null values always sort last.
        if (oneO == null)	{ return 1; }
        if (twoO == null)	{ return -1; }
        if (oneO instanceof Comparable) {
            if (ascending ){
                try
                {
                    // For two values that parse as 10 and 9, the result is positive, so 9 sorts
                    // first. Plain string order would put "10" first.
                    final Double big = Double.valueOf(oneO.toString().replaceAll(StringDecoder.decode(4905), ""));
                    final Double small = Double.valueOf(twoO.toString().replaceAll(StringDecoder.decode(4905), ""));
                    return big.compareTo(small);
                }
                catch( final Exception nfe)
                {}
                // Reached when either value fails to parse. The value in the first row decides the
                // comparison.
                return ((Comparable)oneO).compareTo(twoO);
            }
            else
            {
                try {
                    final Double big = Double.valueOf(oneO.toString().replaceAll(StringDecoder.decode(4905), ""));
                    final Double small = Double.valueOf(twoO.toString().replaceAll(StringDecoder.decode(4905), ""));
                    return small.compareTo(big);
                }
                catch( final Exception nfe)
                {
                }
                // For descending order the operands are swapped instead of the result being
                // negated.
                return ((Comparable)twoO).compareTo(oneO);
            }
        }
        SDataStore.logger.log(StringDecoder.decode(134655));
        if (ascending) return  oneO.toString().compareTo(twoO.toString());
        else return twoO.toString().compareTo(oneO.toString());
    }
}// end class ColumnSorter
