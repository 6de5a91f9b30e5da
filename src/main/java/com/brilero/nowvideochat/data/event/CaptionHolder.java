package com.brilero.nowvideochat.data.event;

/**
 * EventBus event carrying one text, e.g. the room list to reload ("Friend", "Stranger", "Current").
 */
public class CaptionHolder {

    public final String text;

    public CaptionHolder(String text) {
        this.text = text;
    }
}
