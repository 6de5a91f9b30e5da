package com.brilero.nowvideochat.common.listener;

import android.view.animation.Animation;

/**
 * AnimationListener with empty bodies, so users override only the callbacks they need.
 */
public class SimpleAnimationListener implements Animation.AnimationListener {

    /**
     * Subclasses may override any of these without calling super, since every base body is empty.
     */
    @Override
    public void onAnimationStart(Animation animation) {
    }

    @Override
    public void onAnimationEnd(Animation animation) {
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }
}
