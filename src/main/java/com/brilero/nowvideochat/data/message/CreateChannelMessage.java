/*
 * Holds the reply to creating a private chat channel: the Channel entity, its key string and two
 * counters, all set and read through plain accessors with no checks.
 */
package com.brilero.nowvideochat.data.message;

import com.brilero.nowvideochat.data.entity.Channel;

// 创建私人聊天室

public class CreateChannelMessage extends BaseMessage {

    private Channel channel;
    private String channelKey;
    /**
     * Both counters are plain ints that stay 0 when never set, so a zero cannot be told apart from
     * a missing value.
     */
    private int unread_count;
    private int users_count;

    public Channel getChannel() {
        return channel;
    }

    public String getChannelKey() {
        return channelKey;
    }

    public int getUnread_count() {
        return unread_count;
    }

    public int getUsers_count() {
        return users_count;
    }

    public void setChannel(Channel channel) {
        this.channel = channel;
    }

    public void setChannelKey(String channelKey) {
        this.channelKey = channelKey;
    }

    public void setUnread_count(int unread_count) {
        this.unread_count = unread_count;
    }

    public void setUsers_count(int users_count) {
        this.users_count = users_count;
    }

}
