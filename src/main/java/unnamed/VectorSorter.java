/*
 * Quicksort that reorders a Vector of byte arrays in place so that larger MotdItem sort keys come
 * first; each comparison parses both arrays again.
 */
package unnamed;

import java.io.IOException;
import java.util.Vector;

/**
 * quick sort for the data vector, largest sort key first
 */
public final class VectorSorter {

    /**
     * the sorter task
     */
    public final void sort(Vector v, int l, int r) {
        int i, j, pivot;

        // Partitions around the element at r, recurses into the left part and loops on the right
        // part.
        while (r > l) {

            pivot = r;
            i = l - 1;
            j = pivot;

            while (true) {
                i++;
                // i stops at the first element not greater than the pivot. j moves left while the
                // pivot is greater and stops at l. Since the pivot is not greater than itself, i
                // never passes r.
                if (!isGreater(v, i, pivot)) {
                    do {
                        j--;
                    } while (isGreater(v, pivot, j) && j != l);

                    if (i >= j) {
                        // Once i and j cross, the pivot moves to i, its final place.
                        swap(v, i < pivot ? i : pivot, i > pivot ? i : pivot);

                        sort(v, l, i - 1);
                        l = i + 1;
                        break;
                    }

                    swap(v, i < j ? i : j, i > j ? i : j);
                }
            }
        }
    }

    /**
     * the greater function
     */
    private static boolean isGreater(Vector v, int a, int b) {

        byte[] firstData = (byte[]) v.elementAt(a);
        byte[] secondData = (byte[]) v.elementAt(b);

        // A null element or a parse failure counts as not greater, in either position.
        if (firstData != null && secondData != null) {
            try {
                MotdItem firstInfo, secondInfo;
                firstInfo = MotdItem.parse(firstData);
                secondInfo = MotdItem.parse(secondData);
                return firstInfo.sortKey > secondInfo.sortKey;
            } catch (IOException e) {
                return false;
            }
        }
        return false;
    }

    /**
     * the swap function
     */
    private static void swap(Vector v, int a, int b) {
        // This remove-and-insert swap works only when a is the smaller index, which every call
        // passes. Removing b shifts only later positions, so elementAt(a) still reads the right
        // element.
        if (a != b) {
            Object old = v.elementAt(b);
            v.removeElementAt(b);
            v.insertElementAt(v.elementAt(a), b);
            v.removeElementAt(a);
            v.insertElementAt(old, a);
        }
    }
}
