package com.brilero.nowvideochat.data.event;

/**
 * EventBus signal with no payload.
 */
public class Blank {
}
