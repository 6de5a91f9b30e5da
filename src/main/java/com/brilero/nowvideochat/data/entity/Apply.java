/*
 * Data holder with an int id, text fields descr and apply_type, two timestamps kept as strings,
 * receiver and user_id as ints, read and agree flags, and a nested User. It has no constructor of
 * its own, so fields start at null, 0 or false until set.
 */
package com.brilero.nowvideochat.data.entity;

public class Apply {
    private int id;
    private String descr;
    private String apply_type;
    private int receiver;
    private int user_id;
    private String created_at;
    private String updated_at;
    private boolean read;
    private boolean agree;
    /**
     * Held as an object next to user_id. Nothing in this class keeps user and user_id in
     * agreement.
     */
    private User user;

    public String getApply_type() {
        return apply_type;
    }

    public String getCreated_at() {
        return created_at;
    }

    public String getDescr() {
        return descr;
    }

    public int getId() {
        return id;
    }

    public int getReceiver() {
        return receiver;
    }

    public String getUpdated_at() {
        return updated_at;
    }

    public User getUser() {
        return user;
    }

    public int getUser_id() {
        return user_id;
    }

    /**
     * The boolean getters use the is prefix, so JavaBean-style tools see the properties as agree
     * and read.
     */
    public boolean isAgree() {
        return agree;
    }

    public boolean isRead() {
        return read;
    }

    public void setAgree(boolean agree) {
        this.agree = agree;
    }

    public void setApply_type(String apply_type) {
        this.apply_type = apply_type;
    }

    public void setCreated_at(String created_at) {
        this.created_at = created_at;
    }

    public void setDescr(String descr) {
        this.descr = descr;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setRead(boolean read) {
        this.read = read;
    }

    public void setReceiver(int receiver) {
        this.receiver = receiver;
    }

    public void setUpdated_at(String updated_at) {
        this.updated_at = updated_at;
    }

    public void setUser(User user) {
        this.user = user;
    }

    public void setUser_id(int user_id) {
        this.user_id = user_id;
    }
}
