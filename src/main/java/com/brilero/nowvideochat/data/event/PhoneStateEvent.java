package com.brilero.nowvideochat.data.event;

/**
 * EventBus event of a user's phone state: (user id, phone call incoming).
 */
public class PhoneStateEvent {

    public final int uid;
    /**
     * The incoming flag applies to the user with this uid, in constructor order (uid, incoming).
     */
    public final boolean incoming;

    public PhoneStateEvent(int uid, boolean incoming) {
        this.uid = uid;
        this.incoming = incoming;
    }
}
