package com.brilero.nowvideochat.data.message;

// 加入房间 返回频道key

public class JoinChannelMessage extends BaseMessage {

    /**
     * RoomListPresenter posts this key in JoinChannelEvent after a successful join.
     */
    private String channelKey;

    public String getChannelKey() {
        return channelKey;
    }
}
