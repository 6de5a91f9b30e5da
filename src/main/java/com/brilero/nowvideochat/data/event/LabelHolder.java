package com.brilero.nowvideochat.data.event;

/**
 * EventBus event carrying one text, e.g. the local path of the new avatar image.
 */
public class LabelHolder {

    public final String text;

    public LabelHolder(String text) {
        this.text = text;
    }
}
