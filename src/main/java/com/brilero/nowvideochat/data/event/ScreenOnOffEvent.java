package com.brilero.nowvideochat.data.event;

/**
 * EventBus event carrying the screen state: true when the screen went off.
 */
public class ScreenOnOffEvent {

    /**
     * false means the screen is not off, that is, it came back on.
     */
    public final boolean screenOff;

    public ScreenOnOffEvent(boolean screenOff) {
        this.screenOff = screenOff;
    }
}
