package com.brilero.nowvideochat.data.event;

/**
 * EventBus event of a user's network quality: (user id, quality).
 */
public class NetworkQualityEvent {

    public final int uid;
    /**
     * quality is passed through as given; nothing here checks its range.
     */
    public final int quality;

    public NetworkQualityEvent(int uid, int quality) {
        this.uid = uid;
        this.quality = quality;
    }
}
