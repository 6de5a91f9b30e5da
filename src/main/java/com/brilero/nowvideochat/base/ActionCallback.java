/*
 * Declares a single callback that takes no arguments and returns nothing.
 */
package com.brilero.nowvideochat.base;

public interface ActionCallback {

    void perform();
}
