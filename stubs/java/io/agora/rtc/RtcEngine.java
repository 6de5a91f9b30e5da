// Stand-in for the Agora RTC SDK's io.agora.rtc.RtcEngine (not served by any registry), written
// from the app's calls in room/CallManager. There is no camera, codec or network here: the engine
// records its state (channel, preview, local mute, camera, canvases), joinChannel succeeds, and
// CreateRendererView gives a plain SurfaceView. Callbacks reach the handler through the main looper, as the SDK's come from its own
// thread.
//
// Test entry points (a test acting as the other side of the call):
//   static RtcEngine current()                                   the engine create() made, or null
//   static void peerJoined(int uid)                              -> onUserJoined(uid, 0)
//   static void peerFirstVideo(int uid, int width, int height)  -> onFirstRemoteVideoDecoded(uid, width, height, 0)
//   static void peerMuteVideo(int uid, boolean muted)            -> onUserMuteVideo(uid, muted)
//   static void peerLeft(int uid)                                -> onUserOffline(uid, 0)
// Peer events are dropped while the engine is in no channel. State getters are listed below.
package io.agora.rtc;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.SurfaceView;

import io.agora.rtc.video.VideoCanvas;

import java.util.HashMap;
import java.util.Map;

public class RtcEngine {
    private static RtcEngine current;

    private IRtcEngineEventHandler handler;
    private String channelName;
    private boolean previewing;
    private boolean localVideoMuted;
    private boolean frontCamera = true;
    private VideoCanvas localCanvas;
    private final Map<Integer, VideoCanvas> remoteCanvases = new HashMap<>();

    private RtcEngine(IRtcEngineEventHandler handler) {
        this.handler = handler;
    }

    /**
     * One engine per process: a second create hands back the same engine, now reporting to the
     * new handler.
     */
    public static synchronized RtcEngine create(Context context, String appId, IRtcEngineEventHandler handler) throws Exception {
        if (current == null) {
            current = new RtcEngine(handler);
        } else {
            current.handler = handler;
        }
        return current;
    }

    public static synchronized void destroy() {
        current = null;
    }

    public static SurfaceView CreateRendererView(Context context) {
        return new SurfaceView(context);
    }

    /**
     * Returns 0 and sets nothing, unlike the SDK, which applies the profile.
     */
    public int setVideoProfile(int profile, boolean swapWidthAndHeight) {
        return 0;
    }

    public int setupLocalVideo(VideoCanvas canvas) {
        localCanvas = canvas;
        return 0;
    }

    public int setupRemoteVideo(VideoCanvas canvas) {
        remoteCanvases.put(canvas.uid, canvas);
        return 0;
    }

    /**
     * Succeeds at once with no callback, unlike the SDK, which reports onJoinChannelSuccess.
     */
    public int joinChannel(String channelKey, String channelName, String optionalInfo, int uid) {
        this.channelName = channelName;
        remoteCanvases.clear();
        return 0;
    }

    public int leaveChannel() {
        channelName = null;
        remoteCanvases.clear();
        return 0;
    }

    public int muteLocalVideoStream(boolean muted) {
        localVideoMuted = muted;
        return 0;
    }

    public int switchCamera() {
        frontCamera = !frontCamera;
        return 0;
    }

    /**
     * Only records the flag; the SDK opens the camera preview.
     */
    public int startPreview() {
        previewing = true;
        return 0;
    }

    public int stopPreview() {
        previewing = false;
        return 0;
    }

    /**
     * Returns 0 and changes nothing; the SDK turns its video module on or off.
     */
    public int enableVideo() {
        return 0;
    }

    public int disableVideo() {
        return 0;
    }

    // ---- state, for tests ----

    public static synchronized RtcEngine current() {
        return current;
    }

    /** The channel joined and not yet left, or null. */
    public String getChannelName() {
        return channelName;
    }

    public boolean isPreviewing() {
        return previewing;
    }

    public boolean isLocalVideoMuted() {
        return localVideoMuted;
    }

    public boolean isFrontCamera() {
        return frontCamera;
    }

    public VideoCanvas getLocalCanvas() {
        return localCanvas;
    }

    public VideoCanvas getRemoteCanvas(int uid) {
        return remoteCanvases.get(uid);
    }

    // ---- the other side of the call, for tests ----

    public static void peerJoined(final int uid) {
        toPeerHandler(new PeerEvent() {
            @Override
            void on(IRtcEngineEventHandler h) {
                h.onUserJoined(uid, 0);
            }
        });
    }

    public static void peerFirstVideo(final int uid, final int width, final int height) {
        toPeerHandler(new PeerEvent() {
            @Override
            void on(IRtcEngineEventHandler h) {
                h.onFirstRemoteVideoDecoded(uid, width, height, 0);
            }
        });
    }

    public static void peerMuteVideo(final int uid, final boolean muted) {
        toPeerHandler(new PeerEvent() {
            @Override
            void on(IRtcEngineEventHandler h) {
                h.onUserMuteVideo(uid, muted);
            }
        });
    }

    public static void peerLeft(final int uid) {
        toPeerHandler(new PeerEvent() {
            @Override
            void on(IRtcEngineEventHandler h) {
                h.onUserOffline(uid, 0);
            }
        });
    }

    private abstract static class PeerEvent {
        abstract void on(IRtcEngineEventHandler h);
    }

    private static void toPeerHandler(final PeerEvent event) {
        final RtcEngine engine = current();
        if (engine == null || engine.channelName == null) {
            return;
        }
        engine.deliver(new Runnable() {
            @Override
            public void run() {
                event.on(engine.handler);
            }
        });
    }

    private void deliver(final Runnable callback) {
        if (handler == null) {
            return;
        }
        new Handler(Looper.getMainLooper()).post(callback);
    }
}
