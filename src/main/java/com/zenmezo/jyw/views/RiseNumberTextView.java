/*
 * Shows a number counting up over one second. setNumber swaps any running ValueAnimator for a new
 * one from 0 to the target, and each frame writes the current value through a two-decimal
 * DecimalFormat.
 */
package com.zenmezo.jyw.views;

import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import java.text.DecimalFormat;

/**
 * 数字滚动显示: setNumber counts up from 0 to the number, shown with two decimals ("0.00").
 */
public class RiseNumberTextView extends TextView {
    private static final long DURATION = 1000;
    private ValueAnimator animator;

    public RiseNumberTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Starts counting up to number; a count still running stops where it is.
     */
    public void setNumber(final float number) {
        // Cancelling first stops the old animator's listener from writing over the new count.
        if (animator != null) {
            animator.cancel();
        }
        final DecimalFormat format = new DecimalFormat("0.00");
        // A negative target counts down instead, e.g. -5 runs from 0.00 to -5.00.
        animator = ValueAnimator.ofFloat(0, number);
        animator.setDuration(DURATION);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                // The last frame shows the number itself.
                float value = animation.getAnimatedFraction() >= 1 ? number : (Float) animation.getAnimatedValue();
                setText(format.format(value));
            }
        });
        animator.start();
    }
}
