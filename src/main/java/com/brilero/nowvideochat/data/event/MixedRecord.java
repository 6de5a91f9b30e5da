package com.brilero.nowvideochat.data.event;

/**
 * EventBus event of a movie change: (video url, user id, tv channel name, user name).
 */
public class MixedRecord {

    public final String title;
    public final int count;
    public final String description;
    public final String detail;

    public MixedRecord(String title, int count, String description, String detail) {
        this.title = title;
        this.count = count;
        this.description = description;
        this.detail = detail;
    }
}
