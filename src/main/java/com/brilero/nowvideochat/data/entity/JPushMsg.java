package com.brilero.nowvideochat.data.entity;

/**
 * A JPush custom message, e.g. {"type":"update","list":"Friend"}.
 */
public class JPushMsg {

    private String type;
    /**
     * list holds a list name, "Friend" in the example above.
     */
    private String list;

    public String getType() {
        return type;
    }

    public String getList() {
        return list;
    }
}
