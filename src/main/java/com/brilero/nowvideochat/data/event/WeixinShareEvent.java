package com.brilero.nowvideochat.data.event;

/**
 * EventBus event carrying the WeChat result code (0 ok, -2 cancelled, -4 refused).
 */
public class WeixinShareEvent {

    /**
     * Codes other than the three listed are passed through unchanged; no mapping happens here.
     */
    public final int errCode;

    public WeixinShareEvent(int errCode) {
        this.errCode = errCode;
    }
}
