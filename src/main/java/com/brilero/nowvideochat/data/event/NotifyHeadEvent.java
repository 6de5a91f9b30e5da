package com.brilero.nowvideochat.data.event;

/**
 * EventBus signal with no payload: the own avatar changed.
 */
public class NotifyHeadEvent {
}
