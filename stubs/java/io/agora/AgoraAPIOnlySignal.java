// Stand-in for the Agora signaling SDK's io.agora.AgoraAPIOnlySignal (not served by any registry),
// written from the app's calls in room/CallManager. A loopback replacement inside the process: it
// really keeps channels, their members and their attributes, shared by every client instance, and
// delivers channel messages and attribute writes to every member, the sender or writer included.
// A member that joins a channel is told the channel's current attributes. A channel with no
// members left is dropped with its attributes. Login checks nothing, except that a key a test has
// marked as expired fails with onLoginFailed(204). Callbacks reach each client's CallBack through
// the main looper, in order, as the SDK's come from its own thread.
//
// Test entry points:
//   static AgoraAPIOnlySignal newInstance()                 a second client (another account, a peer),
//                                                           used through the same calls as the app's
//   static void expireKey(String key)                       a later login with this key fails with 204
//   static List<String> getChannelMembers(String channelID)  accounts in the channel, in join order
//   static String getChannelAttr(String channelID, String name)
//   static void reset()                                     no channels, no expired keys, every client offline
package io.agora;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class AgoraAPIOnlySignal extends AgoraAPI {
    /** The login key has expired; the caller should fetch a new one and log in again. */
    public static final int LOGIN_FAILED_KEY_EXPIRED = 204;
    /** The client is not logged in. */
    public static final int ERROR_NOT_LOGGED_IN = 101;
    /** The client is not a member of the channel. */
    public static final int ERROR_NOT_IN_CHANNEL = 102;

    private static final String ATTR_UPDATE = "update";

    private static final Object LOCK = new Object();
    private static final Map<String, Channel> CHANNELS = new HashMap<>();
    private static final Set<String> EXPIRED_KEYS = new HashSet<>();
    private static final List<AgoraAPIOnlySignal> CLIENTS = new ArrayList<>();
    private static AgoraAPIOnlySignal instance;
    private static int nextUid = 1;

    private static class Channel {
        final Set<AgoraAPIOnlySignal> members = new LinkedHashSet<>();
        final Map<String, String> attrs = new LinkedHashMap<>();
    }

    private volatile CallBack callback;
    private boolean online;
    private String account;
    private int uid;
    /** Counts logins, so a login that is overtaken by another or by logout does not complete. */
    private int loginSerial;

    private AgoraAPIOnlySignal() {
        synchronized (LOCK) {
            CLIENTS.add(this);
        }
    }

    /** The process's client; every call returns the same one. */
    public static AgoraAPIOnlySignal getInstance(Context context, String appId) {
        synchronized (LOCK) {
            if (instance == null) {
                instance = new AgoraAPIOnlySignal();
            }
            return instance;
        }
    }

    @Override
    public void callbackSet(CallBack callback) {
        this.callback = callback;
    }

    @Override
    public int isOnline() {
        synchronized (LOCK) {
            return online ? 1 : 0;
        }
    }

    /**
     * Only an expired key fails here; the SDK also rejects an invalid appId or token.
     */
    @Override
    public void login(String appId, final String account, String token, int uid, String deviceID) {
        synchronized (LOCK) {
            leaveAllChannels();
            online = false;
            final int serial = ++loginSerial;
            if (token != null && EXPIRED_KEYS.contains(token)) {
                deliver(this, new Delivery() {
                    @Override
                    void to(CallBack cb) {
                        cb.onLoginFailed(LOGIN_FAILED_KEY_EXPIRED);
                    }
                });
                return;
            }
            final int givenUid = uid != 0 ? uid : uidOf(account);
            post(new Runnable() {
                @Override
                public void run() {
                    CallBack cb;
                    synchronized (LOCK) {
                        if (serial != loginSerial) {
                            return;
                        }
                        online = true;
                        AgoraAPIOnlySignal.this.account = account;
                        AgoraAPIOnlySignal.this.uid = givenUid;
                        cb = callback;
                    }
                    if (cb != null) {
                        cb.onLoginSuccess(givenUid, 0);
                    }
                }
            });
        }
    }

    /**
     * No callback here; the SDK reports a logout through onLogout, which this stub's CallBack
     * lacks.
     */
    @Override
    public void logout() {
        synchronized (LOCK) {
            leaveAllChannels();
            online = false;
            loginSerial++;
        }
    }

    /**
     * The joiner is sent no member list here; the SDK also calls onChannelUserList.
     */
    @Override
    public void channelJoin(final String channelID) {
        synchronized (LOCK) {
            if (!online) {
                deliver(this, new Delivery() {
                    @Override
                    void to(CallBack cb) {
                        cb.onChannelJoinFailed(channelID, ERROR_NOT_LOGGED_IN);
                    }
                });
                return;
            }
            Channel channel = CHANNELS.get(channelID);
            if (channel == null) {
                channel = new Channel();
                CHANNELS.put(channelID, channel);
            }
            boolean added = channel.members.add(this);
            deliver(this, new Delivery() {
                @Override
                void to(CallBack cb) {
                    cb.onChannelJoined(channelID);
                }
            });
            if (!added) {
                return;
            }
            final String joiner = account;
            final int joinerUid = uid;
            for (AgoraAPIOnlySignal member : channel.members) {
                if (member != this) {
                    deliver(member, new Delivery() {
                        @Override
                        void to(CallBack cb) {
                            cb.onChannelUserJoined(joiner, joinerUid);
                        }
                    });
                }
            }
            for (Map.Entry<String, String> attr : channel.attrs.entrySet()) {
                final String name = attr.getKey();
                final String value = attr.getValue();
                deliver(this, new Delivery() {
                    @Override
                    void to(CallBack cb) {
                        cb.onChannelAttrUpdated(channelID, name, value, ATTR_UPDATE);
                    }
                });
            }
        }
    }

    @Override
    public void channelLeave(final String channelID) {
        synchronized (LOCK) {
            if (leave(channelID)) {
                deliver(this, new Delivery() {
                    @Override
                    void to(CallBack cb) {
                        cb.onChannelLeaved(channelID, 0);
                    }
                });
            }
        }
    }

    @Override
    public void messageChannelSend(final String channelID, final String msg, final String msgID) {
        synchronized (LOCK) {
            final int error = checkMember(channelID);
            if (error != 0) {
                deliver(this, new Delivery() {
                    @Override
                    void to(CallBack cb) {
                        cb.onMessageSendError(msgID, error);
                    }
                });
                return;
            }
            final String sender = account;
            final int senderUid = uid;
            for (AgoraAPIOnlySignal member : CHANNELS.get(channelID).members) {
                deliver(member, new Delivery() {
                    @Override
                    void to(CallBack cb) {
                        cb.onMessageChannelReceive(channelID, sender, senderUid, msg);
                    }
                });
            }
            deliver(this, new Delivery() {
                @Override
                void to(CallBack cb) {
                    cb.onMessageSendSuccess(msgID);
                }
            });
        }
    }

    @Override
    public void channelSetAttr(final String channelID, final String name, final String value) {
        synchronized (LOCK) {
            final int error = checkMember(channelID);
            if (error != 0) {
                deliver(this, new Delivery() {
                    @Override
                    void to(CallBack cb) {
                        cb.onError("channelSetAttr", error, "cannot set attribute " + name + " of channel " + channelID);
                    }
                });
                return;
            }
            Channel channel = CHANNELS.get(channelID);
            channel.attrs.put(name, value);
            for (AgoraAPIOnlySignal member : channel.members) {
                deliver(member, new Delivery() {
                    @Override
                    void to(CallBack cb) {
                        cb.onChannelAttrUpdated(channelID, name, value, ATTR_UPDATE);
                    }
                });
            }
        }
    }

    // ---- for tests ----

    /** A client of its own, beside the app's, e.g. for a second account acting as a peer. */
    public static AgoraAPIOnlySignal newInstance() {
        return new AgoraAPIOnlySignal();
    }

    public static void expireKey(String key) {
        synchronized (LOCK) {
            EXPIRED_KEYS.add(key);
        }
    }

    public static List<String> getChannelMembers(String channelID) {
        synchronized (LOCK) {
            List<String> accounts = new ArrayList<>();
            Channel channel = CHANNELS.get(channelID);
            if (channel != null) {
                for (AgoraAPIOnlySignal member : channel.members) {
                    accounts.add(member.account);
                }
            }
            return accounts;
        }
    }

    public static String getChannelAttr(String channelID, String name) {
        synchronized (LOCK) {
            Channel channel = CHANNELS.get(channelID);
            return channel == null ? null : channel.attrs.get(name);
        }
    }

    public static void reset() {
        synchronized (LOCK) {
            CHANNELS.clear();
            EXPIRED_KEYS.clear();
            for (AgoraAPIOnlySignal client : CLIENTS) {
                client.online = false;
                client.loginSerial++;
            }
        }
    }

    // ---- inside the loopback; callers hold LOCK ----

    private int checkMember(String channelID) {
        if (!online) {
            return ERROR_NOT_LOGGED_IN;
        }
        Channel channel = CHANNELS.get(channelID);
        if (channel == null || !channel.members.contains(this)) {
            return ERROR_NOT_IN_CHANNEL;
        }
        return 0;
    }

    private boolean leave(String channelID) {
        Channel channel = CHANNELS.get(channelID);
        if (channel == null || !channel.members.remove(this)) {
            return false;
        }
        if (channel.members.isEmpty()) {
            CHANNELS.remove(channelID);
        }
        return true;
    }

    private void leaveAllChannels() {
        for (String channelID : new ArrayList<>(CHANNELS.keySet())) {
            leave(channelID);
        }
    }

    private static int uidOf(String account) {
        try {
            return Integer.parseInt(account);
        } catch (NumberFormatException e) {
            return nextUid++;
        }
    }

    private abstract static class Delivery {
        abstract void to(CallBack cb);
    }

    /** Hands one callback to the target client's CallBack, on the main looper. */
    private static void deliver(final AgoraAPIOnlySignal target, final Delivery delivery) {
        post(new Runnable() {
            @Override
            public void run() {
                CallBack cb = target.callback;
                if (cb != null) {
                    delivery.to(cb);
                }
            }
        });
    }

    private static void post(Runnable runnable) {
        new Handler(Looper.getMainLooper()).post(runnable);
    }
}
