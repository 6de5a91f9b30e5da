package com.brilero.nowvideochat.data.event;

/**
 * EventBus signal with no payload: the own user info (name, number, avatar) changed.
 */
public class NotifyUserInfoEvent {
}
