package com.brilero.nowvideochat.data.event;

/**
 * EventBus event carrying one int, e.g. the WeChat result code (0 ok, -2 cancelled, -4 refused).
 */
public class IntHolder {

    public final int value;

    public IntHolder(int value) {
        this.value = value;
    }
}
