/*
 * An RxJava observer that ignores subscription, items and completion, and passes any stream error
 * to ErrorHandler.handleError.
 */
package com.brilero.nowvideochat.data;

import com.brilero.nowvideochat.util.ErrorHandler;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

public class ErrorLoggingObserver<T> implements Observer<T> {

    /**
     * The Disposable is dropped, so this observer cannot cancel its upstream.
     */
    @Override
    public void onSubscribe(Disposable d) {

    }

    @Override
    public void onNext(T value) {

    }

    @Override
    public void onError(Throwable e) {
        ErrorHandler.handleError(e);
    }

    @Override
    public void onComplete() {

    }
}
