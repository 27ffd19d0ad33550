/*
 * Builds a map holding one key-value pair by passing a single SimpleEntry to MapFactory.ofEntries.
 */
package com.valnedor.meclub.activity;

import java.util.AbstractMap;
import java.util.Map;

public final class SingletonMaps {
    public static Map singletonMap(Object key,Object val){
        return MapFactory.ofEntries(new Map.Entry[]{new AbstractMap.SimpleEntry<>(key,val)});
    }
}
