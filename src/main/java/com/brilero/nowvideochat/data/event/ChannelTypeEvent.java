package com.brilero.nowvideochat.data.event;

/**
 * EventBus event carrying whether the joined room is a friend room.
 */
public class ChannelTypeEvent {

    /**
     * The field is final, so every subscriber reads the value fixed at construction.
     */
    public final boolean friendRoom;

    public ChannelTypeEvent(boolean friendRoom) {
        this.friendRoom = friendRoom;
    }
}
