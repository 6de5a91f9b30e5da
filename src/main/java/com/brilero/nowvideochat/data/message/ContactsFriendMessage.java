/*
 * Wraps one list of ContactsFriend entries on top of BaseMessage, the same field and type that
 * ContactsMessage uses for friends_in_contacts; it is null until set and is returned without
 * copying.
 */
package com.brilero.nowvideochat.data.message;

import com.brilero.nowvideochat.data.entity.ContactsFriend;

import java.util.ArrayList;

// 通讯录 是我的朋友联系人记录。

public class ContactsFriendMessage extends BaseMessage{

    private ArrayList<ContactsFriend> friends_in_contacts; // 历史联系我的朋友

    public ArrayList<ContactsFriend> getFriends_in_contacts() {
        return friends_in_contacts;
    }

    public void setFriends_in_contacts(ArrayList<ContactsFriend> friends_in_contacts) {
        this.friends_in_contacts = friends_in_contacts;
    }
}
