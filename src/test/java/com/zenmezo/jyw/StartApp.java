/*
 * Walks the app's first run under Robolectric, building each screen from the intent the previous
 * one started: splash, then the guide, then the main screen reached through the guide's button. It
 * then waits for the user name to fill, prints every visible text of the main window depth-first,
 * and draws the window into a bitmap that is written out as PNG.
 */
package com.zenmezo.jyw;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zenmezo.jyw.ui.GuideActivity;
import com.zenmezo.jyw.ui.MainActivity;
import com.zenmezo.jyw.ui.SplashActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;

import static org.robolectric.Shadows.shadowOf;

/**
 * The README's example: starts the app in its host (Robolectric) against a running lending-server stand-in
 * (-Djyw.base_url), goes through the guide as a first-run user to the home tab, prints it and saves target/home.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {
    @Test
    public void start() throws Exception {
        // setup() takes the splash through create, start, resume and becoming visible.
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        GuideActivity guide = Robolectric.buildActivity(GuideActivity.class,
                shadowOf(splash).getNextStartedActivity()).setup().get();
        ((ViewPager) guide.findViewById(R.id.welcome_viewPager)).setCurrentItem(2);
        // Runs the page change and anything it posted before the button is clicked.
        shadowOf(Looper.getMainLooper()).idle();
        guide.findViewById(R.id.btn).performClick();
        Activity main = Robolectric.buildActivity(MainActivity.class,
                shadowOf(guide).getNextStartedActivity()).setup().get();
        TextView name = (TextView) main.findViewById(R.id.name);
        // Up to 500 rounds of idling and 10 ms sleeps, about 5 s, give the background reply time
        // to land. The loop stops as soon as the name has text and goes on regardless if it never
        // does.
        for (int i = 0; i < 500 && name.getText().length() == 0; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        View root = main.getWindow().getDecorView();
        print(root);
        // The size is that of the laid-out window; a width or height of 0 would make createBitmap
        // throw.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        // The target directory must already exist, or opening the file fails.
        try (FileOutputStream out = new FileOutputStream("target/home.png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("saved target/home.png");
    }

    private static void print(View view) {
        // A hidden view ends the walk for its whole subtree, so texts under a GONE or INVISIBLE
        // parent are skipped too.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println(((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
