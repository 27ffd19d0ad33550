/*
 * Package-private contract with one no-argument refresh operation.
 */
package com.valnedor.meclub.fragments;

interface Refreshable {
    void refresh();
}
