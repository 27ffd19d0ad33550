/*
 * Orders strings by String.compareTo, lexicographically by UTF-16 code unit; a null argument
 * throws NullPointerException.
 */
package com.valnedor.meclub.fragments;

import java.util.Comparator;

class StringComparator implements Comparator<String> {

    final FeastFragment feastFragment;

    StringComparator(FeastFragment feastFragment) {
        this.feastFragment = feastFragment;
    }

    @Override public int compare(String a, String b) {
        return a.compareTo(b);
    }
}
