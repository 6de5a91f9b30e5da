/*
 * Holds a Channel entity and its key string for the leave-channel reply, the same pair that
 * CreateChannelMessage carries but without its counters.
 */
package com.brilero.nowvideochat.data.message;

import com.brilero.nowvideochat.data.entity.Channel;

public class LeaveChannelMessage extends BaseMessage{

    private Channel channel;
    private String channelKey;

    public Channel getChannel() {
        return channel;
    }

    public String getChannelKey() {
        return channelKey;
    }

    public void setChannel(Channel channel) {
        this.channel = channel;
    }

    public void setChannelKey(String channelKey) {
        this.channelKey = channelKey;
    }
}
