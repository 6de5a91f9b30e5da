package com.brilero.nowvideochat.data.message;

/**
 * Every server reply: code 0 means success, otherwise info holds the text to show. signalingkey
 * is only sent by login and refresh_signalingkey.
 */
public class BaseMessage {

    /**
     * 0 is both success and the int default, so a reply with no code field reads as success.
     */
    private int code;
    private String info;
    /**
     * Stays null for every reply except login and refresh_signalingkey.
     */
    private String signalingkey;

    public int getCode() {
        return code;
    }

    public String getInfo() {
        return info;
    }

    public String getSignalingkey() {
        return signalingkey;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public void setInfo(String info) {
        this.info = info;
    }

    public void setSignalingkey(String signalingkey) {
        this.signalingkey = signalingkey;
    }
}
