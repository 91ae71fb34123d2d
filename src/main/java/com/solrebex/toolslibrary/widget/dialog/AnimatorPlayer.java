package com.solrebex.toolslibrary.widget.dialog;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;

import java.util.List;

/**
 * Plays the animators together and restarts the set after each end until stop() is called.
 */
public final class AnimatorPlayer extends AnimatorListenerAdapter {
    // 动画控制
    private AnimatorSet animaorset;
    private boolean interrupted;

    /**
     * 启动动画
     *
     * @param animators
     */
    public AnimatorPlayer(List<Animator> animators) {
        animaorset = new AnimatorSet();
        animaorset.playTogether(animators);
        animaorset.addListener(this);
        animaorset.start();
    }

    private void animate() {
        animaorset.start();
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        if (!interrupted) animate();
    }

    public void stop() {
        // The flag and listener go before cancel(), which fires onAnimationEnd and would otherwise
        // restart the set.
        interrupted = true;
        animaorset.removeListener(this);
        animaorset.cancel();
    }
}
