package com.brilero.nowvideochat.data.event;

/**
 * EventBus event with an int and a flag, e.g. (user id, phone call incoming).
 */
public class IntFlagPair {

    public final int count;
    public final boolean active;

    public IntFlagPair(int count, boolean active) {
        this.count = count;
        this.active = active;
    }
}
