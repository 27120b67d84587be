/*
 * Sends the user back to the splash screen by starting SplashActivity from the given activity.
 */
package com.zenmezo.jyw.utils;

import android.app.Activity;
import android.content.Intent;

import com.zenmezo.jyw.ui.SplashActivity;

public class SplashNavigator {

    public static void restartToSplash(Activity activity) {
        activity.startActivity(new Intent(activity, SplashActivity.class));
        // Only BaseActivity subclasses are finished. Any other activity stays in the back stack
        // beneath the splash screen.
        if (activity instanceof BaseActivity) {
            activity.finish();
        }
    }
}
