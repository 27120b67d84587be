/*
 * Stacks a title, a message and a custom view panel vertically inside a dialog built in code, and
 * animates that whole stack each time it appears. The with methods fill or reveal the views and
 * store the effect and duration. On show, the dialog is displayed first, then the stored
 * Effectstype is asked for an Animator on the root view and that Animator is started, so show
 * expects withEffect to have been called.
 */
package com.zenmezo.jyw.views;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * 带入场动画的对话框: an optional title and message above a custom view. Each time it shows, it
 * plays the effect set by withEffect for withDuration ms.
 */
public class AnimatedDialog extends Dialog {
    private LinearLayout rootView;
    private TextView titleView;
    private TextView messageView;
    private FrameLayout customPanel;
    private Effectstype effect;
    /**
     * Used when withDuration is never called.
     */
    private long duration = 700;

    public AnimatedDialog(Context context, int themeResId) {
        super(context, themeResId);
        // Window features must be requested before content is set, so this precedes setContentView
        // below.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        int padding = (int) (12 * context.getResources().getDisplayMetrics().density + 0.5f);

        rootView = new LinearLayout(context);
        rootView.setOrientation(LinearLayout.VERTICAL);

        titleView = new TextView(context);
        titleView.setTextSize(18);
        titleView.setTextColor(Color.BLACK);
        titleView.setPadding(padding, padding, padding, 0);
        // Title and message start GONE, so an unused one takes no space until withTitle or
        // withMessage gives it text.
        titleView.setVisibility(View.GONE);
        rootView.addView(titleView);

        messageView = new TextView(context);
        messageView.setTextSize(15);
        messageView.setPadding(padding, padding, padding, padding);
        messageView.setVisibility(View.GONE);
        rootView.addView(messageView);

        customPanel = new FrameLayout(context);
        rootView.addView(customPanel);

        setContentView(rootView);
    }

    /**
     * Sets the title; null or empty hides it.
     */
    public AnimatedDialog withTitle(CharSequence title) {
        titleView.setText(title);
        titleView.setVisibility(title == null || title.length() == 0 ? View.GONE : View.VISIBLE);
        return this;
    }

    /**
     * Sets the message; null or empty hides it.
     */
    public AnimatedDialog withMessage(CharSequence message) {
        messageView.setText(message);
        messageView.setVisibility(message == null || message.length() == 0 ? View.GONE : View.VISIBLE);
        return this;
    }

    /**
     * Length of the entrance animation in ms; 0 shows the dialog at once.
     */
    public AnimatedDialog withDuration(int duration) {
        this.duration = duration;
        return this;
    }

    public AnimatedDialog withEffect(Effectstype effect) {
        this.effect = effect;
        return this;
    }

    /**
     * Puts the view under the title and message.
     */
    public AnimatedDialog setCustomView(View view, Context context) {
        // Each call adds another child; FrameLayout draws its children on top of one another.
        customPanel.addView(view);
        return this;
    }

    @Override
    public void show() {
        super.show();
        // A new Animator is built on every show, so reopening the dialog replays the effect from
        // its start.
        effect.createAnimator(rootView, duration).start();
    }
}
