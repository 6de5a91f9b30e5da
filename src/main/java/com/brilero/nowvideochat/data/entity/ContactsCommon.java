package com.brilero.nowvideochat.data.entity;

/**
 * A person both the user and the user's friends know; isAdd is a local flag set once a friend
 * request was sent.
 */
public class ContactsCommon {

    /**
     * id : 3128
     * name : ...
     * common_count : 2
     */

    private int id;
    private String name;
    /**
     * A plain int, so it reads 0 when never set.
     */
    private int common_count;
    /**
     * Not among the server fields listed above. It is false until setAdd is called.
     */
    private boolean isAdd;

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public int getCommon_count() {
        return common_count;
    }

    public boolean isAdd() {
        return isAdd;
    }

    public void setAdd(boolean add) {
        isAdd = add;
    }
}
