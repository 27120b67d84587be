/*
 * Lists the entrance effects AnimatedDialog can play; each constant overrides createAnimator to
 * build a new Animator for the given view, which AnimatedDialog then starts.
 */
package com.zenmezo.jyw.views;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.view.View;

/**
 * Entrance animations of {@link AnimatedDialog}.
 */
public enum Effectstype {
    /**
     * 报纸效果: the dialog spins in three turns while it grows from a tenth of its size and fades in.
     */
    Newspager {
        @Override
        Animator createAnimator(View view, long duration) {
            AnimatorSet set = new AnimatorSet();
            // The four animators run together over one duration; values given as several points
            // are spread evenly, so rotation reaches 720 at a third of the time.
            set.playTogether(
                    ObjectAnimator.ofFloat(view, "rotation", 1080, 720, 360, 0),
                    ObjectAnimator.ofFloat(view, "scaleX", 0.1f, 0.5f, 1),
                    ObjectAnimator.ofFloat(view, "scaleY", 0.1f, 0.5f, 1),
                    ObjectAnimator.ofFloat(view, "alpha", 0, 1));
            set.setDuration(duration);
            return set;
        }
    };

    /**
     * Builds the animation of the given view, lasting duration ms.
     */
    abstract Animator createAnimator(View view, long duration);
}
