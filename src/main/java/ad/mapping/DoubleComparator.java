/*
 * Orders Double values by Double.compareTo behind a raw Comparator; arguments that are not Double
 * fail the cast.
 */
package ad.mapping;

import java.util.Comparator;

public  class DoubleComparator implements Comparator {
    public int compareDoubles(Double d1, Double d2) {
        return d1.compareTo(d2);
    }
    @Override
    public int compare(Object o1, Object o2) {
        return compareDoubles((Double) o1, (Double  )o2);
    }
}
