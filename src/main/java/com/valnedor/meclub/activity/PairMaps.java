/*
 * Builds a map from two key-value pairs by wrapping each as a SimpleEntry and passing both to
 * MapFactory.ofEntries.
 */
package com.valnedor.meclub.activity;

import java.util.AbstractMap;
import java.util.Map;

public final class PairMaps {
    public static Map pairMap(Object key1,Object val1,Object key2,Object val2){
        return MapFactory.ofEntries(new Map.Entry[]{new AbstractMap.SimpleEntry<>(key1,val1),new AbstractMap.SimpleEntry<>(key2,val2)});
    }
}
