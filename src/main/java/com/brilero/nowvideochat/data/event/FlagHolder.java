package com.brilero.nowvideochat.data.event;

/**
 * EventBus event carrying one flag; true asks the room screen to pick an image from the gallery.
 */
public class FlagHolder {

    public final boolean flag;

    public FlagHolder(boolean flag) {
        this.flag = flag;
    }
}
