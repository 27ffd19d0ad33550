/*
 * A single getter through which a hosted screen reaches the activity-owned player instead of
 * creating its own.
 */
package com.valnedor.meclub.interfaces;

import com.google.android.exoplayer2.ExoPlayer;

/**
 * The activity that hosts the screens (MainActivity). It owns the one video player the media
 * pagers share: a pager moves it onto the page it shows, and a screen stops it before showing
 * its first page.
 */
public interface FragmentHost {

    ExoPlayer getPlayer();
}
