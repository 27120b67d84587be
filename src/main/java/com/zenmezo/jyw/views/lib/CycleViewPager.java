/*
 * Shows a row of image pages that can be swiped, tapped and advanced on a timer. setData installs
 * an adapter over the views list. A tap maps a view's index back to its item in infos before it
 * reaches the OnPageClickListener. One Handler carries the wheel runnable, and the runnable, the
 * drag and settle listener and prepareData all remove it before reposting, so at most one wheel
 * step is ever pending. The pager is built in onCreateView, so every method that touches it needs
 * the view created first.
 */
package com.zenmezo.jyw.views.lib;

import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.zenmezo.jyw.bean.TextFields;

import java.util.ArrayList;
import java.util.List;

/**
 * 轮播图: a fragment holding a ViewPager of image views.
 * <p>
 * Order of use: setCycle, prepareData, setData, setWheel, setTime, then applySettings. With cycle
 * on, the views carry a copy of the last page first and of the first page last (pages C, A, B, C, A
 * for items A, B, C); when the pager settles on a copy it jumps, without animation, to the page the
 * copy stands for, so paging past either end goes round. With wheel on it moves to the next page
 * every time ms.
 */
public class CycleViewPager extends Fragment {
    private ViewPager viewPager;
    /**
     * Page views in pager order; with cycle on it holds two more entries than infos.
     */
    private List<ImageView> views = new ArrayList<ImageView>();
    /**
     * One item per real page, indexed from 0, while tap positions with cycle on start from 1.
     */
    private List<TextFields> infos = new ArrayList<TextFields>();
    private OnPageClickListener listener;
    private boolean isCycle;
    private boolean isWheel;
    /**
     * Delay in ms between wheel steps; 5000 until setTime changes it.
     */
    private int time = 5000;
    private Handler handler = new Handler();

    private Runnable wheelRunnable = new Runnable() {
        @Override
        public void run() {
            // With one page or none there is nowhere to move, but the runnable still reschedules
            // below.
            if (isWheel && views.size() > 1) {
                int current = viewPager.getCurrentItem();
                // The last copy shows the first page, so the next page is the second.
                if (isCycle && current == views.size() - 1) {
                    viewPager.setCurrentItem(1, false);
                    current = 1;
                }
                // Without cycle the modulo wraps the last page to 0, with animation. With cycle,
                // for views C, A, B, C, A at index 4, it first jumps silently to 1 and then
                // animates to 2, showing B.
                viewPager.setCurrentItem((current + 1) % views.size(), true);
            }
            // Reposts itself so the wheel keeps running; startWheel posts nothing once isWheel is
            // false.
            startWheel();
        }
    };

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        viewPager = new ViewPager(getActivity());
        viewPager.setId(View.generateViewId());
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageScrollStateChanged(int state) {
                if (state == ViewPager.SCROLL_STATE_DRAGGING) {
                    // The user's drag holds the wheel until the pager settles.
                    handler.removeCallbacks(wheelRunnable);
                } else if (state == ViewPager.SCROLL_STATE_IDLE) {
                    int current = viewPager.getCurrentItem();
                    // Acts only when the copies are present (more than two views). For five views,
                    // settling on 0 jumps to 3, the real last page, and settling on 4 jumps to 1,
                    // the real first page.
                    if (isCycle && views.size() > 2) {
                        if (current == 0) {
                            viewPager.setCurrentItem(views.size() - 2, false);
                        } else if (current == views.size() - 1) {
                            viewPager.setCurrentItem(1, false);
                        }
                    }
                    // Restarting here makes the next step come a full interval after the pager
                    // settles, whether it was moved by a drag or by the wheel.
                    startWheel();
                }
            }
        });
        return viewPager;
    }

    public void setCycle(boolean cycle) {
        this.isCycle = cycle;
    }

    public boolean isCycle() {
        return isCycle;
    }

    /**
     * Stops the wheel and empties the pager before new data is set.
     */
    public void prepareData() {
        // Uses viewPager, so it needs onCreateView to have run. The notify lets getItemPosition
        // drop the old pages.
        handler.removeCallbacks(wheelRunnable);
        views.clear();
        infos.clear();
        if (viewPager.getAdapter() != null) {
            viewPager.getAdapter().notifyDataSetChanged();
        }
    }

    /**
     * @param views    the page views, with the two wrap-around copies when cycle is on
     * @param list     one item per real page
     * @param listener told of a tap on a page
     */
    public void setData(List<ImageView> views, List<TextFields> list, OnPageClickListener listener) {
        // Copies the lists, so the caller may change its own lists afterwards without affecting
        // the pages.
        this.views = new ArrayList<ImageView>(views);
        this.infos = new ArrayList<TextFields>(list);
        this.listener = listener;
        for (int i = 0; i < this.views.size(); i++) {
            final int index = i;
            // Each view's index in the copy is captured, so a tap reports where that view sits,
            // whether it is a copy or a real page.
            this.views.get(i).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onPageTapped(index, v);
                }
            });
        }
        viewPager.setAdapter(new ViewPagerAdapter());
        // With cycle on and the copies present, it starts on index 1, the first real page, rather
        // than on the copy at 0.
        viewPager.setCurrentItem(isCycle && this.views.size() > 2 ? 1 : 0, false);
    }

    public void setWheel(boolean wheel) {
        this.isWheel = wheel;
    }

    /**
     * Interval of the wheel in ms.
     */
    public void setTime(int time) {
        this.time = time;
    }

    /**
     * Puts cycle, wheel and time into effect: starts (or stops) the wheel.
     */
    public void applySettings() {
        // Call after setWheel and setTime, since both are read at this moment. With wheel off, it
        // only cancels a pending step.
        startWheel();
    }

    private void startWheel() {
        // Removing first keeps a single pending step however often this is called.
        handler.removeCallbacks(wheelRunnable);
        if (isWheel) {
            handler.postDelayed(wheelRunnable, time);
        }
    }

    /**
     * Reports the tap with the page it shows: with cycle on, a copy counts as its real page and
     * positions run from 1 (the first real page) to the number of items.
     */
    private void onPageTapped(int index, View view) {
        // For views C, A, B, C, A and items A, B, C: index 0 becomes 3 and reads infos[2], C;
        // index 4 becomes 1 and reads infos[0], A; index 2 stays 2 and reads infos[1], B. Without
        // cycle, the position equals the index and reads infos at that index.
        int position = index;
        TextFields info;
        if (isCycle && views.size() > 2) {
            if (index == 0) {
                position = views.size() - 2;
            } else if (index == views.size() - 1) {
                position = 1;
            }
            info = infos.get(position - 1);
        } else {
            info = infos.get(position);
        }
        listener.onPageClick(info, position, view);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Drops the pending wheel step and anything else posted to this handler, so nothing moves
        // the pager after the fragment is gone.
        handler.removeCallbacksAndMessages(null);
    }

    public interface OnPageClickListener {
        /**
         * @param info      the item of the page
         * @param position  the page's index in the views (1 for the first item when cycle is on)
         * @param imageView the tapped view
         */
        void onPageClick(TextFields info, int position, View imageView);
    }

    private class ViewPagerAdapter extends PagerAdapter {
        @Override
        public int getCount() {
            return views.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // instantiateItem returns the view itself as the page key, so identity is enough.
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            ImageView view = views.get(position);
            // The same ImageView can still sit in a container when it is instantiated again. A
            // view may have only one parent, so addView would throw unless it is detached first.
            if (view.getParent() != null) {
                ((ViewGroup) view.getParent()).removeView(view);
            }
            container.addView(view);
            return view;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }

        @Override
        public int getItemPosition(Object object) {
            // Pages of the old data are removed once the data changes.
            return POSITION_NONE;
        }
    }
}
