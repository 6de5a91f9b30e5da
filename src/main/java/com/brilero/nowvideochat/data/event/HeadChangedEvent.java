package com.brilero.nowvideochat.data.event;

/**
 * EventBus event carrying the local path of the new avatar image.
 */
public class HeadChangedEvent {

    /**
     * This is a local file path, not the server address that AvatarMessage returns.
     */
    public final String path;

    public HeadChangedEvent(String path) {
        this.path = path;
    }
}
