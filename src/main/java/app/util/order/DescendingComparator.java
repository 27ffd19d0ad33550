/*
 * Singleton comparator for natural descending order that rejects nulls with a message naming the
 * argument; reversed() returns the ascending singleton.
 */
package app.util.order;

import java.util.Comparator;
import java.util.Objects;

final class DescendingComparator implements Comparator<Comparable<Object>> {
    private DescendingComparator() {
    }

    public int compare(Comparable<Object> a, Comparable<Object> b) {
        Objects.requireNonNull(a, "a");
        Objects.requireNonNull(b, "b");
        return b.compareTo(a);
    }

    @Override
    public final Comparator<Comparable<Object>> reversed() {
        return AscendingComparator.INSTANCE;
    }

    public static final DescendingComparator INSTANCE = new DescendingComparator();
}
