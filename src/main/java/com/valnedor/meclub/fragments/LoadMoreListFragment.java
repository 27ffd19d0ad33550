/*
 * A holder class that cannot be instantiated; its only useful member is the nested one-method
 * callback interface.
 */
package com.valnedor.meclub.fragments;

import android.net.Uri;

/**
 * Holder of the interaction listener the load-more list fragments share (coupons, wishlist,
 * stories); they keep one as mListener and pass it a Uri.
 */
public final class LoadMoreListFragment {
    /**
     * Private, so no instance of this class can be created.
     */
    private LoadMoreListFragment() {
    }

    public interface OnFragmentInteractionListener {
        void onFragmentInteraction(Uri uri);
    }
}
