package com.brilero.nowvideochat.data.event;

/**
 * EventBus signal with no payload: the bound phone was changed.
 */
public class PhoneUpdatedEvent {
}
