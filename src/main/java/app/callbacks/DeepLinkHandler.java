package app.callbacks;

import view.ViewIds;

import layout.LayoutIds;

public interface DeepLinkHandler {

    /**
     * Unlike handle, this takes no string value, only a target, a view and a callback.
     */
    void handle(String value, LayoutIds target);

    void handleAndRun(LayoutIds target, ViewIds view, Runnable callback);
}
