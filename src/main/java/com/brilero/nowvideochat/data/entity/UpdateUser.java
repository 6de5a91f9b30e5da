package com.brilero.nowvideochat.data.entity;

/**
 * The user fields to change; fields left null are not sent.
 */
public class UpdateUser {

    /**
     * There are no getters. Values set stay until replaced, and a null leaves that field out.
     */
    private String name;
    private String number;

    public void setName(String name) {
        this.name = name;
    }

    public void setNumber(String number) {
        this.number = number;
    }
}
