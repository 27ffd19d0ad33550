/*
 * Callback that BankFragment invokes whenever its withdrawal flow ends.
 */
package com.valnedor.meclub.fragments;

interface BankFragmentListener {
    void onWithdrawSuccess();
}
