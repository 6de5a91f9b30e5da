/*
 * Plays the room-entry sound from one shared MediaPlayer created lazily on first use.
 */
package com.brilero.nowvideochat.room.sound;

import android.media.MediaPlayer;

import com.brilero.nowvideochat.R;
import com.brilero.nowvideochat.base.AppCore;

/**
 * 入场音效播放器
 *
 */
public class JoinSoundPlayer {

    /**
     * Volatile so the double-checked creation below publishes a fully built player to other
     * threads.
     */
    private static volatile MediaPlayer player;

    public static void play() {
        // The outer check skips locking once created; the inner check stops two racing threads
        // from creating two players.
        if (player == null) {
            synchronized (JoinSoundPlayer.class) {
                if (player == null)
                    player = MediaPlayer.create(AppCore.getAppContext(), R.raw.join);
            }
        }

        // MediaPlayer.create returns a prepared player, so start can be called directly.
        player.start();
    }
}
