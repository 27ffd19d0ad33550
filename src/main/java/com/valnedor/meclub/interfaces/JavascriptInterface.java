/*
 * Callbacks a web page's script can call, each receiving one string.
 */
package com.valnedor.meclub.interfaces;

public interface JavascriptInterface {

    @android.webkit.JavascriptInterface
    void getWidgetInfo(String result);

    @android.webkit.JavascriptInterface
    void completeBookNowFood(String result);
}
