/*
 * Checks the start-up path. On first run the splash screen opens the guide, whose last-page button
 * clears the first-run flag and opens the main screen on the Home tab with the featured project
 * loaded. Once the flag is cleared, the splash screen goes straight to the main screen.
 */
package com.zenmezo.jyw;

import android.support.v4.view.ViewPager;
import android.widget.RadioGroup;

import com.zenmezo.jyw.ui.GuideActivity;
import com.zenmezo.jyw.ui.MainActivity;
import com.zenmezo.jyw.ui.SplashActivity;
import com.zenmezo.jyw.utils.PrefsStore;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

public class LaunchTest extends AppTestBase {
    @Test
    public void firstRunGoesThroughGuideToHomeWithFeaturedProject() throws Exception {
        SplashActivity splash = launch(SplashActivity.class);
        GuideActivity guide = launch(GuideActivity.class, shadowOf(splash).getNextStartedActivity());
        ViewPager pager = (ViewPager) guide.findViewById(R.id.welcome_viewPager);
        pager.setCurrentItem(1);
        // After moving to item 1, the dot indicators swap drawables: dot_1 is focused and dot_2 is
        // normal.
        assertEquals(R.drawable.dot_normal, shadowOf(guide.findViewById(R.id.dot_2).getBackground()).getCreatedFromResId());
        assertEquals(R.drawable.dot_focused, shadowOf(guide.findViewById(R.id.dot_1).getBackground()).getCreatedFromResId());
        pager.setCurrentItem(2);
        // Idling lets the pager lay out the last page so its button can be found and clicked.
        idle();
        pager.findViewById(R.id.btn).performClick();
        assertFalse(PrefsStore.isFirst(guide));
        MainActivity main = launch(MainActivity.class, shadowOf(guide).getNextStartedActivity());
        assertEquals(R.id.rb_Home, ((RadioGroup) main.findViewById(R.id.tab_menu)).getCheckedRadioButtonId());
        waitForText(main.getWindow().getDecorView(), R.id.name, "车贷宝JY201608001");
    }

    @Test
    public void laterRunGoesStraightToMain() {
        // Clearing the first-run flag before launch is what makes the splash screen skip the
        // guide.
        PrefsStore.setFirst(org.robolectric.RuntimeEnvironment.getApplication(), false);
        assertEquals(MainActivity.class.getName(), nextActivity(launch(SplashActivity.class)));
    }
}
