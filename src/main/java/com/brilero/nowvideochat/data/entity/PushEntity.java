package com.brilero.nowvideochat.data.entity;

/**
 * The extras of a JPush notification, e.g. {"category":"fr","id":3128,"name":"..."}.
 */
public class PushEntity {

    private String category;
    /**
     * A primitive int, so it stays 0 when never set.
     */
    private int id;
    private String name;

    public String getCategory() {
        return category;
    }

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }
}
