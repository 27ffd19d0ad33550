// Stand-in for com.urbanairship.actions.DeepLinkListener (Airship SDK; not served).
package com.urbanairship.actions;

public interface DeepLinkListener {
    boolean onDeepLink(String deepLink);
}
