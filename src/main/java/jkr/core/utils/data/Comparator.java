/*
 * Tests deep structural equality. compareObjects branches on the runtime types of both values, and
 * the array, list and map helpers call back into it for every element or value, so nesting of any
 * depth is walked recursively.
 */
package jkr.core.utils.data;

import java.util.Arrays;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class Comparator {

    public static boolean compareObjects(Object x, Object y) {
        if (x == null && y == null) {
            return true;
        } else if ((x == null && y != null) || (x != null && y == null)) {
            return false;
        }
        // A branch is taken only when both sides are the same kind of container; mixed pairs such
        // as a list against a map fall through to equals.
        if (x instanceof Object[] && y instanceof Object[]) {
            return compareArrays((Object[]) x, (Object[]) y);
        } else if (x instanceof Object[][] && y instanceof Object[][]) {
            return compareArrays((Object[][]) x, (Object[][]) y);
        } else if (x.getClass().isArray() && y.getClass().isArray()) {
            // Primitive arrays such as int[] reach this branch; wrapping each in a one-element
            // Object[] lets deepEquals compare their elements rather than the array references.
            return Arrays.deepEquals(new Object[] { x }, new Object[] { y });
        } else if (x instanceof List && y instanceof List) {
            return compareLists((List<Object>) x, (List<Object>) y);
        } else if (x instanceof Map && y instanceof Map) {
            return compareMaps((Map<Object, Object>) x, (Map<Object, Object>) y);
        } else {
            return x.equals(y);
        }
    }

    public static boolean compareArrays(Object[] x, Object[] y) {
        if (x.length == y.length) {
            for (int i = 0; i < x.length; i++) {
                Object xi = x[i];
                Object yi = y[i];
                if (!compareObjects(xi, yi)) {
                    return false;
                }
            }
            return true;
        } else {
            return false;
        }
    }

    public static boolean compareArrays(Object[][] x, Object[][] y) {
        if (x.length == y.length) {
            for (int i = 0; i < x.length; i++) {
                Object[] xi = x[i];
                Object[] yi = y[i];
                if (!compareArrays(xi, yi)) {
                    return false;
                }
            }
            return true;
        } else {
            return false;
        }
    }

    /**
     * Order matters, so the same elements in another order are unequal; the size check up front
     * keeps both iterators in step.
     */
    public static boolean compareLists(List<Object> x, List<Object> y) {
        if (x.size() == y.size()) {
            Iterator<Object> ix = x.iterator();
            Iterator<Object> iy = y.iterator();
            while (ix.hasNext() && iy.hasNext()) {
                Object xi = ix.next();
                Object yi = iy.next();
                if (!compareObjects(xi, yi)) {
                    return false;
                }
            }
            return true;
        } else {
            return false;
        }
    }

    /**
     * Because the sizes match and every key of x must be found in y, the key sets coincide; y's
     * containsKey decides key equality, so keys are not compared deeply.
     */
    public static boolean compareMaps(Map<Object, Object> x, Map<Object, Object> y) {
        if (x.size() == y.size()) {
            for (Object ki : x.keySet()) {
                if (!y.containsKey(ki)) {
                    return false;
                }
                Object xi = x.get(ki);
                Object yi = y.get(ki);
                if (!compareObjects(xi, yi)) {
                    return false;
                }
            }
            return true;
        } else {
            return false;
        }
    }

}
