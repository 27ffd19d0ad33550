/*
 * Builds one looping MediaPlayer on the first start command and reuses it for later starts;
 * onDestroy, run when the service is stopped, stops and releases it. A failed load only logs and
 * leaves player null, so the next start command tries the asset again.
 */
package com.valnedor.meclub.service;

import android.app.Service;
import android.content.Intent;
import android.content.res.AssetFileDescriptor;
import android.media.MediaPlayer;
import android.os.IBinder;
import android.util.Log;

import java.io.IOException;

/**
 * Plays the games' background music in a loop while started; stopService stops it. The music is
 * the app asset {@link #MUSIC_ASSET}; without that asset the service runs silently.
 */
public class BackgroundMusicService extends Service {

    public static final String MUSIC_ASSET = "background_music.mp3";

    private MediaPlayer player;

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (player == null) {
            // The asset sits inside the APK, so the player needs the descriptor's offset and
            // length. Try-with-resources closes the descriptor after prepare.
            try (AssetFileDescriptor fd = getAssets().openFd(MUSIC_ASSET)) {
                MediaPlayer mediaPlayer = new MediaPlayer();
                mediaPlayer.setDataSource(fd.getFileDescriptor(), fd.getStartOffset(), fd.getLength());
                mediaPlayer.setLooping(true);
                mediaPlayer.prepare();
                player = mediaPlayer;
            } catch (IOException | RuntimeException e) {
                Log.w("BackgroundMusicService", "no background music: " + e.getMessage());
            }
        }
        // Skipping start while the player is already playing keeps a repeated start command from
        // disturbing playback.
        if (player != null && !player.isPlaying()) {
            player.start();
        }
        // If the process dies, the system does not recreate the service; music resumes only on a
        // new start.
        return START_NOT_STICKY;
    }

    @Override
    public void onDestroy() {
        if (player != null) {
            player.stop();
            player.release();
            player = null;
        }
        super.onDestroy();
    }
}
