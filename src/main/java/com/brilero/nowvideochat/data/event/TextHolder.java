package com.brilero.nowvideochat.data.event;

/**
 * EventBus event carrying one text, e.g. the picked country code.
 */
public class TextHolder {

    public final String text;

    public TextHolder(String text) {
        this.text = text;
    }
}
