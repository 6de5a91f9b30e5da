package com.brilero.nowvideochat.data.entity;

/**
 * A chat channel as the server sends it inside channel replies; name is the key to join it.
 */
public class Channel {

    /**
     * Has a getter only; nothing in this class sets name.
     */
    private String name;

    public String getName() {
        return name;
    }
}
