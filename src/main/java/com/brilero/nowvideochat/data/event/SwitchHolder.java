package com.brilero.nowvideochat.data.event;

/**
 * EventBus event carrying one state, e.g. whether the joined room is a friend room.
 */
public class SwitchHolder {

    public final boolean state;

    public SwitchHolder(boolean state) {
        this.state = state;
    }
}
