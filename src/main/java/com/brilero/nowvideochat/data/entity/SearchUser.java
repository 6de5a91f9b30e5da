package com.brilero.nowvideochat.data.entity;

/**
 * One user search result; applie tells whether a friend request to this user is already pending.
 */
public class SearchUser {

    /**
     * id : 3128
     * name : ...
     * number : ...
     * is_friend : false
     * applie : false
     */

    private int id;
    private String name;
    private String number;
    /**
     * is_friend is the only field here with a setter, so it can change locally after the search.
     * applie cannot.
     */
    private boolean is_friend;
    private boolean applie;

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getNumber() {
        return number;
    }

    public boolean isIs_friend() {
        return is_friend;
    }

    public void setIs_friend(boolean is_friend) {
        this.is_friend = is_friend;
    }

    public boolean isApplie() {
        return applie;
    }
}
