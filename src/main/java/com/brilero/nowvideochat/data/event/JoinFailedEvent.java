package com.brilero.nowvideochat.data.event;

/**
 * EventBus signal with no payload: joining a room failed.
 */
public class JoinFailedEvent {
}
