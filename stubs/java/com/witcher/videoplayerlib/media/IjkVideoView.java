// Stand-in for com.witcher.videoplayerlib.media.IjkVideoView (an ijkplayer video view; not served
// by any registry), written from room/RoomActivity's movie mode. There is no decoder here: the
// view is a black frame that keeps the player's state. setVideoPath records the source; start
// plays it, and the first start of a source reports onPrepared (or onError when there is no
// source) through the main looper; release stops and drops the source. Nothing ever buffers here,
// so the info listener is kept but never called.
//
// Test entry points: boolean isPlaying(), String getVideoPath().
package com.witcher.videoplayerlib.media;

import android.content.Context;
import android.graphics.Color;
import android.media.MediaPlayer;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import tv.danmaku.ijk.media.player.IMediaPlayer;

public class IjkVideoView extends FrameLayout {
    private final IMediaPlayer player = new IMediaPlayer() {
    };
    private IMediaPlayer.OnPreparedListener onPreparedListener;
    private IMediaPlayer.OnErrorListener onErrorListener;
    private IMediaPlayer.OnInfoListener onInfoListener;
    private String videoPath;
    private boolean prepared;
    private boolean playing;
    /** Counts sources, so a report for a source that was replaced or released is dropped. */
    private int serial;

    public IjkVideoView(Context context) {
        super(context);
        setBackgroundColor(Color.BLACK);
    }

    public IjkVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBackgroundColor(Color.BLACK);
    }

    public void setOnPreparedListener(IMediaPlayer.OnPreparedListener listener) {
        onPreparedListener = listener;
    }

    public void setOnErrorListener(IMediaPlayer.OnErrorListener listener) {
        onErrorListener = listener;
    }

    public void setOnInfoListener(IMediaPlayer.OnInfoListener listener) {
        onInfoListener = listener;
    }

    public void setVideoPath(String path) {
        videoPath = path;
        prepared = false;
        playing = false;
        serial++;
    }

    public void start() {
        if (prepared) {
            playing = true;
            return;
        }
        final int source = serial;
        final boolean hasSource = videoPath != null && videoPath.length() > 0;
        // Any non-empty path counts as prepared on the next main-loop turn, even a missing file;
        // ijkplayer would report an error while opening it.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (source != serial || prepared) {
                    return;
                }
                if (hasSource) {
                    prepared = true;
                    playing = true;
                    if (onPreparedListener != null) {
                        onPreparedListener.onPrepared(player);
                    }
                } else if (onErrorListener != null) {
                    onErrorListener.onError(player, MediaPlayer.MEDIA_ERROR_UNKNOWN, 0);
                }
            }
        });
    }

    /** Stops playback and drops the source; clearTargetState is accepted in the caller's form. */
    public void release(boolean clearTargetState) {
        videoPath = null;
        prepared = false;
        playing = false;
        serial++;
    }

    // ---- for tests ----

    public boolean isPlaying() {
        return playing;
    }

    public String getVideoPath() {
        return videoPath;
    }
}
