package com.brilero.nowvideochat.data.event;

/**
 * EventBus event naming the room list to reload ("Friend", "Stranger", "Current").
 */
public class UpdateRoomListEvent {

    /**
     * The name is carried as given; nothing here checks it against the three names.
     */
    public final String list;

    public UpdateRoomListEvent(String list) {
        this.list = list;
    }
}
