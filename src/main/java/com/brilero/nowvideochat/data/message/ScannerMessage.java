package com.brilero.nowvideochat.data.message;

import com.brilero.nowvideochat.data.entity.User;

// 扫码 按现在号查找用户

public class ScannerMessage extends BaseMessage {

    private User user;
    /**
     * Whether the found user is already a friend; it is read through isIs_friend.
     */
    private boolean is_friend;

    public User getUser() {
        return user;
    }

    public boolean isIs_friend() {
        return is_friend;
    }
}
