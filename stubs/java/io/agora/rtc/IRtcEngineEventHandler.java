// Stand-in for the Agora RTC SDK's io.agora.rtc.IRtcEngineEventHandler (not served by any
// registry), written from the app's use: the handler the room presenter hands to
// CallManager.initRtcEngine, with the callbacks the room screen needs. Each does nothing unless
// overridden. The stand-in RtcEngine delivers them on the main looper.
package io.agora.rtc;

/**
 * The SDK's handler also has onJoinChannelSuccess and onError.
 */
public abstract class IRtcEngineEventHandler {

    /** Another user has joined the channel. */
    public void onUserJoined(int uid, int elapsed) {
    }

    /** The first frame of another user's video has been decoded. */
    public void onFirstRemoteVideoDecoded(int uid, int width, int height, int elapsed) {
    }

    /** Another user has stopped ({@code muted} true) or resumed sending video. */
    public void onUserMuteVideo(int uid, boolean muted) {
    }

    /** Another user has left the channel or dropped off. */
    public void onUserOffline(int uid, int reason) {
    }
}
