/*
 * Receives each authentication status change together with an explanatory message.
 */
package com.valnedor.mobilesso;

public interface MCMobileSSOListener {
    void onAuthChange(MCMobileSSOAuthStatus status, String message);
}
