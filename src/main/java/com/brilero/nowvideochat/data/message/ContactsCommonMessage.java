/*
 * Wraps a single ContactsCommon list on top of BaseMessage; the getter hands back the stored list
 * itself, and it yields null until the setter runs.
 */
package com.brilero.nowvideochat.data.message;

import com.brilero.nowvideochat.data.entity.ContactsCommon;

import java.util.ArrayList;

// 通讯录 我和我的朋友认识的人

public class ContactsCommonMessage extends BaseMessage{

    private ArrayList<ContactsCommon> common_contacts;

    public ArrayList<ContactsCommon> getCommon_contacts() {
        return common_contacts;
    }

    public void setCommon_contacts(ArrayList<ContactsCommon> common_contacts) {
        this.common_contacts = common_contacts;
    }
}
