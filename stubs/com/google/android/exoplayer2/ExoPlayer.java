// Stand-in for com.google.android.exoplayer2.ExoPlayer (ExoPlayer; not served): the player the app shares, built over android.media.MediaPlayer.
package com.google.android.exoplayer2;

import android.content.Context;
import android.view.SurfaceHolder;

public interface ExoPlayer {
    void setMediaItem(MediaItem mediaItem);

    void setPlayWhenReady(boolean playWhenReady);

    void prepare();

    /** Stops playback and frees the media; the item stays set, so prepare() plays it again. */
    void stop();

    void release();

    /** The surface the video is drawn on (null: none); StyledPlayerView sets it. */
    void setVideoSurfaceHolder(SurfaceHolder surfaceHolder);

    final class Builder {
        private final Context context;

        public Builder(Context context) {
            this.context = context.getApplicationContext();
        }

        public ExoPlayer build() {
            return new ExoPlayerImpl(context);
        }
    }
}
