package com.brilero.nowvideochat.data.event;

/**
 * EventBus signal with no payload: one friend request was accepted.
 */
public class ApplyAcceptedEvent {
}
