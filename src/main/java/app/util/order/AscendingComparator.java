/*
 * Singleton comparator for natural ascending order that rejects null arguments with a
 * NullPointerException naming the argument, and whose reversed() returns the descending singleton.
 */
package app.util.order;

import java.util.Comparator;
import java.util.Objects;

final class AscendingComparator implements Comparator<Comparable<Object>> {
    private AscendingComparator() {
    }

    public int compare(Comparable<Object> a, Comparable<Object> b) {
        Objects.requireNonNull(a, "a");
        Objects.requireNonNull(b, "b");
        return a.compareTo(b);
    }

    /**
     * Reversing twice gives back this same instance.
     */
    @Override
    public final Comparator<Comparable<Object>> reversed() {
        return DescendingComparator.INSTANCE;
    }

    public static final AscendingComparator INSTANCE = new AscendingComparator();
}
