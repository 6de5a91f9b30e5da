package com.brilero.nowvideochat.data.event;

/**
 * EventBus event carrying the picked country code.
 */
public class CountryChangeEvent {

    /**
     * The field is final; it is set once in the constructor and never changed.
     */
    public final String countryCode;

    public CountryChangeEvent(String countryCode) {
        this.countryCode = countryCode;
    }
}
