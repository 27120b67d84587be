package com.zenmezo.jyw.views.dropdownmenu;

import android.view.View;

/**
 * Reports the option chosen in a {@link DropDownMenu}.
 */
public interface OnMenuSelectedListener {
    /**
     * @param view     the row of the chosen option
     * @param position the option's index in its column's items
     * @param column   the column (menu) index, from 0
     */
    void onSelected(View view, int position, int column);
}
