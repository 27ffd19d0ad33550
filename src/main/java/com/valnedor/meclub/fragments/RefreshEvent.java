package com.valnedor.meclub.fragments;

/**
 * Posted on the event bus after the member's profile or points change (profile saved, wish sent).
 */
class RefreshEvent {
}
