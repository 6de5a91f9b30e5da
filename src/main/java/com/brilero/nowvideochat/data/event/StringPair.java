package com.brilero.nowvideochat.data.event;

/**
 * EventBus event with two texts, e.g. (channel key, channel name) of the joined room.
 */
public class StringPair {

    public final String first;
    public final String second;

    public StringPair(String first, String second) {
        this.first = first;
        this.second = second;
    }
}
