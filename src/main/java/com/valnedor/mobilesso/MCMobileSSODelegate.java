/*
 * Receives Activity results that the host Activity passes on to it.
 */
package com.valnedor.mobilesso;

import android.content.Intent;

public interface MCMobileSSODelegate {
    void onActivityResult (int requestCode, int resultCode, Intent data);
}
