package com.brilero.nowvideochat.data.message;

import com.brilero.nowvideochat.data.entity.Friend;

import java.util.ArrayList;

// 我的好友列表

public class FriendListMessage extends BaseMessage {

    /**
     * Read-only here: the class offers a getter and no setter for the friend list.
     */
    private ArrayList<Friend> friends;

    public ArrayList<Friend> getFriends() {
        return friends;
    }
}
