package com.brilero.nowvideochat.data.event;

/**
 * EventBus event of a joined room: its channel key and channel name.
 */
public class JoinChannelEvent {

    /**
     * Both are Strings, so swapping the constructor arguments still compiles.
     */
    public final String channelKey;
    public final String channelName;

    public JoinChannelEvent(String channelKey, String channelName) {
        this.channelKey = channelKey;
        this.channelName = channelName;
    }
}
