package com.brilero.nowvideochat.data.event;

/**
 * EventBus event with a code and a label, e.g. (user id, user name) of who closed the movie.
 */
public class CodedLabel {

    public final int code;
    public final String label;

    public CodedLabel(int code, String label) {
        this.code = code;
        this.label = label;
    }
}
