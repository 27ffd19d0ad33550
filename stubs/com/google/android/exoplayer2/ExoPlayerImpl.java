// Stand-in for com.google.android.exoplayer2.ExoPlayerImpl (ExoPlayer; not served): plays the item with android.media.MediaPlayer.
package com.google.android.exoplayer2;

import android.content.Context;
import android.media.MediaPlayer;
import android.util.Log;
import android.view.SurfaceHolder;

import java.io.IOException;

final class ExoPlayerImpl implements ExoPlayer {
    private static final String TAG = "ExoPlayerImpl";

    private final Context context;
    private MediaPlayer mediaPlayer;
    private MediaItem mediaItem;
    private SurfaceHolder surfaceHolder;
    private boolean playWhenReady;
    private boolean prepared;

    ExoPlayerImpl(Context context) {
        this.context = context;
    }

    @Override
    public void setMediaItem(MediaItem mediaItem) {
        releaseMediaPlayer();
        this.mediaItem = mediaItem;
    }

    @Override
    public void setPlayWhenReady(boolean playWhenReady) {
        this.playWhenReady = playWhenReady;
        if (mediaPlayer != null && prepared) {
            if (playWhenReady) {
                mediaPlayer.start();
            } else if (mediaPlayer.isPlaying()) {
                mediaPlayer.pause();
            }
        }
    }

    @Override
    public void prepare() {
        releaseMediaPlayer();
        if (mediaItem == null) {
            return;
        }
        MediaPlayer player = new MediaPlayer();
        mediaPlayer = player;
        player.setOnPreparedListener(mp -> {
            if (mp != mediaPlayer) {
                return;
            }
            prepared = true;
            if (playWhenReady) {
                mp.start();
            }
        });
        player.setOnErrorListener((mp, what, extra) -> {
            // Errors are only logged here; the library reports them to player listeners instead.
            Log.w(TAG, "playback error " + what + "/" + extra + " for " + mediaItem.uri);
            return true;
        });
        try {
            player.setDataSource(context, mediaItem.uri);
            attachSurface();
            player.prepareAsync();
        } catch (IOException | RuntimeException e) {
            Log.w(TAG, "cannot play " + mediaItem.uri, e);
            releaseMediaPlayer();
        }
    }

    @Override
    public void stop() {
        releaseMediaPlayer();
    }

    @Override
    public void release() {
        releaseMediaPlayer();
        mediaItem = null;
    }

    @Override
    public void setVideoSurfaceHolder(SurfaceHolder surfaceHolder) {
        this.surfaceHolder = surfaceHolder;
        attachSurface();
    }

    private void attachSurface() {
        if (mediaPlayer == null) {
            return;
        }
        try {
            mediaPlayer.setDisplay(surfaceHolder);
        } catch (RuntimeException e) {
            Log.w(TAG, "cannot use the surface", e);
        }
    }

    private void releaseMediaPlayer() {
        prepared = false;
        if (mediaPlayer != null) {
            MediaPlayer player = mediaPlayer;
            mediaPlayer = null;
            player.release();
        }
    }
}
