/*
 * Lets a view receive the presenter of type T that drives it.
 */
package com.brilero.nowvideochat.base;

public interface PresenterView<T> {

    void setPresenter(T presenter);
}
