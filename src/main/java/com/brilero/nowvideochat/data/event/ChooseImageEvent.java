package com.brilero.nowvideochat.data.event;

/**
 * EventBus event carrying one flag; true asks the room screen to pick an image from the gallery.
 */
public class ChooseImageEvent {

    /**
     * The field is final, so every subscriber reads the value fixed at construction.
     */
    public final boolean choose;

    public ChooseImageEvent(boolean choose) {
        this.choose = choose;
    }
}
