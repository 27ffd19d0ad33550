package app.util.order;

import j9.l_2;

import java.util.Comparator;

/**
 * Natural order singleton; the private constructor keeps INSTANCE the only instance.
 */
final class AscendingComparator implements Comparator<Comparable<Object>> {
    private AscendingComparator() {
    }

    public int compare(Comparable<Object> a, Comparable<Object> b) {
        l_2.f(a, "a");
        l_2.f(b, "b");
        return a.compareTo(b);
    }

    @Override
    public final Comparator<Comparable<Object>> reversed() {
        // Returns the shared descending singleton instead of wrapping this comparator.
        return DescendingComparator.INSTANCE;
    }

    public static final AscendingComparator INSTANCE = new AscendingComparator();
}
