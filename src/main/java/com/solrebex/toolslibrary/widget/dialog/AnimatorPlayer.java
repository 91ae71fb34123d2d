/*
 * Plays a list of animators together in an endless loop: the constructor builds and starts one
 * AnimatorSet with itself as listener, and each end restarts the set until stop() is called.
 */
package com.solrebex.toolslibrary.widget.dialog;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;

import java.util.List;

public final class AnimatorPlayer extends AnimatorListenerAdapter {
    // 动画控制
    private AnimatorSet animatorSet;
    private boolean interrupted;

    /**
     * 启动动画
     *
     * @param animators
     */
    public AnimatorPlayer(List<Animator> animators) {
        animatorSet = new AnimatorSet();
        animatorSet.playTogether(animators);
        animatorSet.addListener(this);
        animatorSet.start();
    }

    private void animate() {
        animatorSet.start();
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        if (!interrupted) animate();
    }

    public void stop() {
        interrupted = true;
        // Removing the listener before cancel keeps the end callback that cancel fires from
        // restarting the set.
        animatorSet.removeListener(this);
        animatorSet.cancel();
    }
}
