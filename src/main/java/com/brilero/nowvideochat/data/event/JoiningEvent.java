package com.brilero.nowvideochat.data.event;

/**
 * EventBus signal with no payload: a room join request has been sent.
 */
public class JoiningEvent {
}
