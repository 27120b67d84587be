/*
 * Runs a first-run guide of three inflated pages in a ViewPager, with three dot indicators in the
 * same order. The pages list drives both the adapter's count and the last-page check, and dots is
 * indexed by the same positions. The button on the third page records through
 * PrefsStore.setFirst(false) that the guide was seen, opens MainActivity and closes the guide.
 */
package com.zenmezo.jyw.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import com.facebook.drawee.view.SimpleDraweeView;
import com.zenmezo.jyw.R;
import com.zenmezo.jyw.utils.PrefsStore;

import java.util.ArrayList;

public class GuideActivity extends Activity {
    ViewPager viewPager;
    ArrayList<View> pages;
    LinearLayout dotsContainer;
    ArrayList<View> dots;
    /**
     * Index of the dot that is currently marked; it starts at 0 to match the first page shown.
     */
    private int selectedIndex = 0;
    private int currentPosition;
    View page1;
    View page2;
    View page3;
    SimpleDraweeView image1;
    SimpleDraweeView image2;
    SimpleDraweeView image3;
    Button startButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_guide);
        initViews();
    }

    private void initViews() {
        viewPager = (ViewPager) findViewById(R.id.welcome_viewPager);
        dotsContainer = (LinearLayout) findViewById(R.id.linearLayout);
        // The pages are inflated without a parent, so the adapter can add them to the pager
        // itself.
        page1 = LayoutInflater.from(this).inflate(R.layout.guide_item_1, null);
        page2 = LayoutInflater.from(this).inflate(R.layout.guide_item_2, null);
        page3 = LayoutInflater.from(this).inflate(R.layout.guide_item_3, null);
        image1 = (SimpleDraweeView) page1.findViewById(R.id.im_lead1);
        image2 = (SimpleDraweeView) page2.findViewById(R.id.im_lead2);
        image3 = (SimpleDraweeView) page3.findViewById(R.id.im_lead3);
        // Only the third page has the start button.
        startButton = (Button) page3.findViewById(R.id.btn);
        startButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The flag is saved before MainActivity starts, and finish removes the guide from
                // the back stack.
                PrefsStore.setFirst(GuideActivity.this, false);
                Intent intent = new Intent();
                intent.setClass(GuideActivity.this, MainActivity.class);
                startActivity(intent);
                GuideActivity.this.finish();
            }
        });
        initPages();
    }

    private void initPages() {
        pages = new ArrayList<>();
        dots = new ArrayList<>();
        pages.add(page1);
        pages.add(page2);
        pages.add(page3);
        dots.add(findViewById(R.id.dot_1));
        dots.add(findViewById(R.id.dot_2));
        dots.add(findViewById(R.id.dot_3));
        // In this code dot_normal marks the current page and dot_focused marks the others, so the
        // first dot starts as the current one.
        dots.get(0).setBackgroundResource(R.drawable.dot_normal);
        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // The previously marked dot is switched back before the new one is marked, so only
                // one dot shows as current.
                dots.get(selectedIndex).setBackgroundResource(R.drawable.dot_focused);
                dots.get(position).setBackgroundResource(R.drawable.dot_normal);
                selectedIndex = position;
                currentPosition = position;
                // With three pages the dots hide at position 2 and show again when the user swipes
                // back.
                if (currentPosition == pages.size() - 1) {
                    dotsContainer.setVisibility(View.GONE);
                } else {
                    dotsContainer.setVisibility(View.VISIBLE);
                }

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        viewPager.setAdapter(new GuidePagerAdapter());
    }

    /**
     * ViewPager Adapter
     */
    class GuidePagerAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            // The count comes from the same pages list that onPageSelected uses for its last-page
            // test.
            return pages.size();
        }

        @Override
        public boolean isViewFromObject(View v, Object obj) {
            // Each page view is also its own key object, so an identity check is enough.
            return v == obj;
        }

        @Override
        public Object instantiateItem(View container, int position) {
            ((ViewPager) container).addView(pages.get(position));
            // The page view added to the pager is returned as the key that isViewFromObject
            // compares.
            return pages.get(position);
        }

        /**
         * The view is removed by position but stays in pages, so the same instance is added again
         * when the user swipes back.
         */
        @Override
        public void destroyItem(View container, int position, Object object) {
            ((ViewPager) container).removeView(pages.get(position));
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
