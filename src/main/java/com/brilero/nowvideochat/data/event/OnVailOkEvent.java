package com.brilero.nowvideochat.data.event;

/**
 * EventBus signal with no payload: the phone verification succeeded.
 */
public class OnVailOkEvent {
}
