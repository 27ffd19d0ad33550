/*
 * Copies the entries in array order into a LinkedHashMap and returns only a read-only view of it,
 * so the map cannot change once this method returns.
 */
package com.valnedor.meclub.activity;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Map.ofEntries for API levels below 30: an unmodifiable map of the given entries, in their
 * order; like Map.ofEntries it rejects null keys or values and duplicate keys.
 */
final class MapFactory {
    private MapFactory() {
    }

    static <K, V> Map<K, V> ofEntries(Map.Entry<? extends K, ? extends V>[] entries) {
        Map<K, V> map = new LinkedHashMap<>();
        for (Map.Entry<? extends K, ? extends V> entry : entries) {
            if (entry.getKey() == null || entry.getValue() == null) {
                throw new NullPointerException("null key or value");
            }
            // Nulls are rejected above, so a non-null return from put can only be an earlier value
            // under the same key: entries (a,1),(a,2) fail on the second.
            if (map.put(entry.getKey(), entry.getValue()) != null) {
                throw new IllegalArgumentException("duplicate key: " + entry.getKey());
            }
        }
        return Collections.unmodifiableMap(map);
    }
}
