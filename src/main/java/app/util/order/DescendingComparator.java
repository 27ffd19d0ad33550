package app.util.order;

import j9.l_2;

import java.util.Comparator;

/**
 * Reverse natural order singleton: compares b to a, so larger values come first.
 */
final class DescendingComparator implements Comparator<Comparable<Object>> {
    private DescendingComparator() {
    }

    public int compare(Comparable<Object> a, Comparable<Object> b) {
        l_2.f(a, "a");
        l_2.f(b, "b");
        return b.compareTo(a);
    }

    @Override
    public final Comparator<Comparable<Object>> reversed() {
        // Returns the ascending singleton, so reversing twice gives back the same instance.
        return AscendingComparator.INSTANCE;
    }

    public static final DescendingComparator INSTANCE = new DescendingComparator();
}
