/*
 * Lays out one clickable column per menu in a horizontal row, with optional thin dividers between
 * columns. Each column holds a title TextView and an arrow ImageView, stored at the same index in
 * titleViews and arrowViews. buildMenus discards and recreates every column and resets every
 * choice; it runs after each of setDefaultMenuTitle, setmMenuCount and setmMenuItems. It reads a
 * title for every index below mMenuCount, so titles with at least that many entries are set before
 * the count. A tap opens a new ListView in a new PopupWindow under the row, and its dismiss
 * listener restores the arrow and openColumn however the popup closes.
 */
package com.zenmezo.jyw.views.dropdownmenu;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * 筛选菜单: a row of column titles; a tap on one drops down its options under the row. Choosing an
 * option shows it as the column's title, closes the list and reports it to the
 * OnMenuSelectedListener. The columns are built when the titles, count or items are set, so the
 * style setters go before those.
 */
public class DropDownMenu extends LinearLayout {
    private static final int TEXT_COLOR = 0xFF333333;
    private static final int CHECKED_COLOR = 0xFFF25A29;
    private static final int DIVIDER_COLOR = 0xFFDDDDDD;

    private OnMenuSelectedListener menuSelectedListener;
    private String[] defaultMenuTitle;
    /**
     * Number of columns; 0 until set, in which case buildMenus builds nothing.
     */
    private int mMenuCount;
    /**
     * One options array per column, read only when that column is tapped.
     */
    private List<String[]> mMenuItems;

    private boolean showCheck;
    private boolean showDivider = true;
    private int mMenuTitleTextSize = 14;
    private int mMenuListTextSize = 14;
    private int mMenuListBackColor = Color.WHITE;
    private int mMenuListSelectorRes;
    private int mArrowMarginTitle;
    private int mUpArrow;
    private int mDownArrow;

    /**
     * Index i in both lists belongs to column i; buildMenus refills them together.
     */
    private List<TextView> titleViews = new ArrayList<TextView>();
    private List<ImageView> arrowViews = new ArrayList<ImageView>();
    /**
     * Chosen option of each column, -1 before the first choice.
     */
    private int[] selectedPositions = new int[0];
    private PopupWindow popupWindow;
    /**
     * Column whose list is showing, or -1 when none is; set by openMenu and cleared by the dismiss
     * listener.
     */
    private int openColumn = -1;

    public DropDownMenu(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
    }

    public void setMenuSelectedListener(OnMenuSelectedListener menuSelectedListener) {
        this.menuSelectedListener = menuSelectedListener;
    }

    public void setDefaultMenuTitle(String[] defaultMenuTitle) {
        this.defaultMenuTitle = defaultMenuTitle;
        buildMenus();
    }

    public void setmMenuCount(int mMenuCount) {
        this.mMenuCount = mMenuCount;
        buildMenus();
    }

    public void setmMenuItems(List<String[]> mMenuItems) {
        this.mMenuItems = mMenuItems;
        buildMenus();
    }

    /**
     * Shows a check mark at the chosen option of the open list.
     */
    public void setShowCheck(boolean showCheck) {
        this.showCheck = showCheck;
    }

    /**
     * Shows a line between the column titles.
     */
    public void setShowDivider(boolean showDivider) {
        this.showDivider = showDivider;
    }

    /**
     * Title text size in sp.
     */
    public void setmMenuTitleTextSize(int mMenuTitleTextSize) {
        this.mMenuTitleTextSize = mMenuTitleTextSize;
    }

    /**
     * Option text size in sp.
     */
    public void setmMenuListTextSize(int mMenuListTextSize) {
        this.mMenuListTextSize = mMenuListTextSize;
    }

    public void setmMenuListBackColor(int mMenuListBackColor) {
        this.mMenuListBackColor = mMenuListBackColor;
    }

    /**
     * Drawable or colour resource drawn behind a pressed option.
     */
    public void setmMenuListSelectorRes(int mMenuListSelectorRes) {
        this.mMenuListSelectorRes = mMenuListSelectorRes;
    }

    /**
     * Space in px between a title and its arrow.
     */
    public void setmArrowMarginTitle(int mArrowMarginTitle) {
        this.mArrowMarginTitle = mArrowMarginTitle;
    }

    /**
     * Arrow shown while the column's list is open.
     */
    public void setmUpArrow(int mUpArrow) {
        this.mUpArrow = mUpArrow;
    }

    /**
     * Arrow shown while the column's list is closed.
     */
    public void setmDownArrow(int mDownArrow) {
        this.mDownArrow = mDownArrow;
    }

    private void buildMenus() {
        // Clearing views and both lists first keeps repeated builds from stacking columns or
        // leaving stale indexes.
        removeAllViews();
        titleViews.clear();
        arrowViews.clear();
        // A new array on every build drops earlier choices along with the old columns.
        selectedPositions = new int[mMenuCount];
        for (int i = 0; i < mMenuCount; i++) {
            selectedPositions[i] = -1;
            // Dividers go only before columns after the first, so n columns get n − 1 dividers.
            if (showDivider && i > 0) {
                View divider = new View(getContext());
                divider.setBackgroundColor(DIVIDER_COLOR);
                // 1 px wide and full height, inset 8 dp top and bottom.
                LayoutParams dividerParams = new LayoutParams(1, LayoutParams.MATCH_PARENT);
                dividerParams.topMargin = dividerParams.bottomMargin = dp(8);
                addView(divider, dividerParams);
            }
            LinearLayout column = new LinearLayout(getContext());
            column.setOrientation(HORIZONTAL);
            column.setGravity(Gravity.CENTER);

            TextView titleView = new TextView(getContext());
            titleView.setText(defaultMenuTitle[i]);
            titleView.setTextSize(mMenuTitleTextSize);
            titleView.setTextColor(TEXT_COLOR);
            titleView.setSingleLine(true);
            column.addView(titleView);

            ImageView arrowView = new ImageView(getContext());
            // Lists start closed, so the down arrow shows; mDownArrow is read here, so it is set
            // before the build.
            arrowView.setImageResource(mDownArrow);
            LayoutParams arrowParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            arrowParams.leftMargin = mArrowMarginTitle;
            column.addView(arrowView, arrowParams);

            final int index = i;
            column.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    toggleMenu(index);
                }
            });
            // Width 0 with weight 1 shares the space left after dividers equally: three columns in
            // 1080 px with two 1 px dividers get about 359 px each.
            addView(column, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
            titleViews.add(titleView);
            arrowViews.add(arrowView);
        }
    }

    /**
     * Opens the column's list, or closes it when it is the one open.
     */
    private void toggleMenu(int column) {
        if (popupWindow != null && popupWindow.isShowing()) {
            // openColumn is read before dismiss because the dismiss listener resets it to -1;
            // tapping the open column only closes it, tapping another switches to that one.
            boolean same = openColumn == column;
            popupWindow.dismiss();
            if (same) {
                return;
            }
        }
        openMenu(column);
    }

    private void openMenu(final int column) {
        final String[] items = mMenuItems.get(column);
        ListView listView = new ListView(getContext());
        listView.setBackgroundColor(mMenuListBackColor);
        listView.setSelector(mMenuListSelectorRes);
        // The adapter gets the column's current choice, so the last picked option is highlighted;
        // -1 highlights none.
        listView.setAdapter(new MenuListAdapter(items, selectedPositions[column]));
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The choice is stored before dismiss, so the next opening of this column
                // highlights it.
                selectedPositions[column] = position;
                titleViews.get(column).setText(items[position]);
                popupWindow.dismiss();
                // The listener gets the tapped row's view, the option's position within its
                // column, and the column index.
                menuSelectedListener.onSelected(view, position, column);
            }
        });

        // Focusable, so the popup takes touches and the back key while open; outside touches,
        // together with the background drawable, close it and run the dismiss listener.
        popupWindow = new PopupWindow(listView, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, true);
        popupWindow.setBackgroundDrawable(new ColorDrawable(mMenuListBackColor));
        popupWindow.setOutsideTouchable(true);
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                setArrow(column, mDownArrow);
                openColumn = -1;
            }
        });
        openColumn = column;
        setArrow(column, mUpArrow);
        // Anchored to the whole menu row, not the tapped column, so the list spans below all
        // columns.
        popupWindow.showAsDropDown(this);
    }

    private void setArrow(int column, int resId) {
        arrowViews.get(column).setImageResource(resId);
    }

    private int dp(int dp) {
        // Adding 0.5 before the cast rounds to nearest: 12 dp at density 2.625 is 31.5 + 0.5, cast
        // to 32 px.
        return (int) (dp * getResources().getDisplayMetrics().density + 0.5f);
    }

    /**
     * Rows of one column's options; the chosen one is coloured and, with showCheck, checked.
     */
    private class MenuListAdapter extends BaseAdapter {
        private String[] items;
        private int checkedPosition;

        MenuListAdapter(String[] items, int checkedPosition) {
            this.items = items;
            this.checkedPosition = checkedPosition;
        }

        @Override
        public int getCount() {
            return items.length;
        }

        @Override
        public Object getItem(int position) {
            return items[position];
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            LinearLayout row = new LinearLayout(getContext());
            row.setOrientation(HORIZONTAL);
            row.setGravity(Gravity.CENTER_VERTICAL);
            row.setPadding(dp(16), dp(12), dp(16), dp(12));
            boolean checked = position == checkedPosition;

            TextView textView = new TextView(getContext());
            textView.setText(items[position]);
            textView.setTextSize(mMenuListTextSize);
            textView.setTextColor(checked ? CHECKED_COLOR : TEXT_COLOR);
            // Weight 1 gives the text all width the check mark leaves, pushing the mark to the
            // row's right end.
            row.addView(textView, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));

            TextView checkView = new TextView(getContext());
            checkView.setText("\u2713");
            checkView.setTextSize(mMenuListTextSize);
            checkView.setTextColor(CHECKED_COLOR);
            // INVISIBLE rather than GONE keeps the mark's space on every row, so all texts end at
            // the same point.
            checkView.setVisibility(showCheck && checked ? VISIBLE : INVISIBLE);
            row.addView(checkView);
            return row;
        }
    }
}
