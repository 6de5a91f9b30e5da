package com.brilero.nowvideochat.data.entity;

import com.brilero.nowvideochat.data.message.RoomListMessage;

/**
 * A phone contact who uses the app: the contact's own name plus the app user behind it, the same
 * entry the room list's users_in_contacts carries.
 */
public class ContactsFriend extends RoomListMessage.UsersInContactsBean {
}
