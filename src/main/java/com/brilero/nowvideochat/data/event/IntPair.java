package com.brilero.nowvideochat.data.event;

/**
 * EventBus event with two ints, e.g. (user id, network quality).
 */
public class IntPair {

    public final int first;
    public final int second;

    public IntPair(int first, int second) {
        this.first = first;
        this.second = second;
    }
}
