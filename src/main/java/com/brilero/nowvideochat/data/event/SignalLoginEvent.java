package com.brilero.nowvideochat.data.event;

/**
 * EventBus signal with no payload: the signaling login succeeded.
 */
public class SignalLoginEvent {
}
