package com.brilero.nowvideochat.data.event;

/**
 * EventBus event of a room lock change: whether it is now locked, and the id and name of the user
 * who changed it.
 */
public class RoomLockEvent {

    /**
     * uid and userName identify the user who changed the lock, not the room.
     */
    public final boolean lock;
    public final int uid;
    public final String userName;

    public RoomLockEvent(boolean lock, int uid, String userName) {
        this.lock = lock;
        this.uid = uid;
        this.userName = userName;
    }
}
