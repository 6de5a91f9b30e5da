package com.brilero.nowvideochat.data.event;

/**
 * EventBus event carrying the screen state: true when the screen went off.
 */
public class ToggleHolder {

    public final boolean screenOff;

    public ToggleHolder(boolean screenOff) {
        this.screenOff = screenOff;
    }
}
