// Stand-in for com.braze.BrazeUser (Braze SDK; not served): the current user's attributes, kept locally.
package com.braze;

public class BrazeUser {
    private final String userId;
    private String email;

    BrazeUser(String userId) {
        this.userId = userId;
    }

    public boolean setEmail(String email) {
        this.email = email;
        // Always true here; the SDK returns false for an invalid address.
        return true;
    }
}
