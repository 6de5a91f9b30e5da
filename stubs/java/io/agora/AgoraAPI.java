// Stand-in for the Agora signaling SDK's io.agora.AgoraAPI (not served by any registry), written
// from the app's calls in room/CallManager: the client calls, and the nested CallBack class whose
// methods CallManager's signaling callback overrides (each calls super, so every one is concrete
// and does nothing here). The working client is AgoraAPIOnlySignal.
package io.agora;

public abstract class AgoraAPI {

    public abstract void callbackSet(CallBack callback);

    /** 1 when logged in, 0 otherwise. */
    public abstract int isOnline();

    public abstract void login(String appId, String account, String token, int uid, String deviceID);

    public abstract void logout();

    public abstract void channelJoin(String channelID);

    public abstract void channelLeave(String channelID);

    public abstract void messageChannelSend(String channelID, String msg, String msgID);

    public abstract void channelSetAttr(String channelID, String name, String value);

    /**
     * The SDK's CallBack has more methods, such as onLogout and onReconnecting; only these exist
     * here.
     */
    public static class CallBack {

        public void onLoginSuccess(int uid, int fd) {
        }

        /** ecode 204: the key (token) given to login has expired. */
        public void onLoginFailed(int ecode) {
        }

        public void onError(String name, int ecode, String desc) {
        }

        public void onChannelJoined(String channelID) {
        }

        public void onChannelJoinFailed(String channelID, int ecode) {
        }

        public void onChannelLeaved(String channelID, int ecode) {
        }

        /** Another account has joined a channel this client is in. */
        public void onChannelUserJoined(String account, int uid) {
        }

        /** A channel attribute was written, by any member including this client. */
        public void onChannelAttrUpdated(String channelID, String name, String value, String type) {
        }

        /** A message sent to a channel this client is in, by any member including this client. */
        public void onMessageChannelReceive(String channelID, String account, int uid, String msg) {
        }

        public void onMessageSendError(String messageID, int ecode) {
        }

        public void onMessageSendSuccess(String messageID) {
        }
    }
}
