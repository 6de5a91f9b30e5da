package com.brilero.nowvideochat.data.event;

/**
 * EventBus signal with no payload: the friend-apply list was loaded and read.
 */
public class ReadApplyMsgEvent {
}
