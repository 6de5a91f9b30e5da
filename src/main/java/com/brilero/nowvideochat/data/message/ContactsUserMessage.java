/*
 * Wraps only the users_in_contacts list of ContactsFriend entries, the same field and type as in
 * ContactsMessage; the list is stored and returned by reference and is null until set.
 */
package com.brilero.nowvideochat.data.message;

import com.brilero.nowvideochat.data.entity.ContactsFriend;

import java.util.ArrayList;

// 通讯录 我的联系人 list列表

public class ContactsUserMessage extends BaseMessage{

    private ArrayList<ContactsFriend> users_in_contacts; // 我的联系人

    public ArrayList<ContactsFriend> getUsers_in_contacts() {
        return users_in_contacts;
    }

    public void setUsers_in_contacts(ArrayList<ContactsFriend> users_in_contacts) {
        this.users_in_contacts = users_in_contacts;
    }
}
