/*
 * Combines in one BaseMessage subtype the three contact lists that the single-list messages carry
 * separately: common contacts plus two ContactsFriend lists. Each getter returns its stored list
 * reference, so edits through it change this message, and each list is null until its matching
 * setter runs.
 */
package com.brilero.nowvideochat.data.message;

import com.brilero.nowvideochat.data.entity.ContactsCommon;
import com.brilero.nowvideochat.data.entity.ContactsFriend;

import java.util.ArrayList;

public class ContactsMessage extends BaseMessage {

    private ArrayList<ContactsCommon> common_contacts; // 我和我的朋友都认识的人
    private ArrayList<ContactsFriend> friends_in_contacts; // 历史联系我的朋友
    /**
     * Uses ContactsFriend entries like friends_in_contacts, so the two lists share an element type
     * and differ only by the field that holds them.
     */
    private ArrayList<ContactsFriend> users_in_contacts; // 我的联系人

    public ArrayList<ContactsCommon> getCommon_contacts() {
        return common_contacts;
    }

    public ArrayList<ContactsFriend> getFriends_in_contacts() {
        return friends_in_contacts;
    }

    public ArrayList<ContactsFriend> getUsers_in_contacts() {
        return users_in_contacts;
    }

    public void setCommon_contacts(ArrayList<ContactsCommon> common_contacts) {
        this.common_contacts = common_contacts;
    }

    public void setFriends_in_contacts(ArrayList<ContactsFriend> friends_in_contacts) {
        this.friends_in_contacts = friends_in_contacts;
    }

    public void setUsers_in_contacts(ArrayList<ContactsFriend> users_in_contacts) {
        this.users_in_contacts = users_in_contacts;
    }

}
