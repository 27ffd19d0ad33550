/*
 * A singleton facade that holds no table itself: each getHyperLinkEnums call asks DeepLinkMap for
 * its map, so both classes answer with the same entries.
 */
package com.valnedor.meclub.utils;

import java.util.Map;

import app.ui2.DeepLinkMap;

/**
 * The web link paths and the screen categories they open, for CommonUtils.hyperLinkNavigation;
 * the same table as app.ui2.DeepLinkMap.
 */
public final class HyperLinkEnumerable {
    private static final HyperLinkEnumerable INSTANCE = new HyperLinkEnumerable();

    private HyperLinkEnumerable() {
    }

    public static HyperLinkEnumerable getInstance() {
        return INSTANCE;
    }

    public Map<String, Integer> getHyperLinkEnums() {
        return DeepLinkMap.getInstance().getMap();
    }
}
