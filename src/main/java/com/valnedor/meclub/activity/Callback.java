/*
 * Single-method callback through which a string result is passed back.
 */
package com.valnedor.meclub.activity;

public interface Callback {
    void onResult(String result);
}
