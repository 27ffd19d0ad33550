/*
 * Logs an exception's localized message at error level under the MCMobileSSO tag.
 */
package com.valnedor.mobilesso;

import com.valnedor.mobilesso.util.Log;

class ExceptionUtil {

    public static void logException(Exception e)
    {
        Log.e("MCMobileSSO", e.getLocalizedMessage());


    }

}
