/*
 * Binds the fund-record screen's drop-down menu and pull-to-refresh list into the activity's
 * fields, failing with the description if either view is missing; unbind nulls both fields.
 */
package com.zenmezo.jyw.ui;

import android.view.View;

import butterknife.ButterKnife;

import com.zenmezo.jyw.R;

public class FundRecordActivity$$ViewBinder<T extends com.zenmezo.jyw.ui.FundRecordActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.dropDownMenu, "field 'mMenu'");
    target.mMenu = finder.castView(view, R.id.dropDownMenu, "field 'mMenu'");
    view = finder.findRequiredView(source, R.id.expand_list, "field 'mPullToRefreshListView'");
    target.mPullToRefreshListView = finder.castView(view, R.id.expand_list, "field 'mPullToRefreshListView'");
  }

  @Override public void unbind(T target) {
    target.mMenu = null;
    target.mPullToRefreshListView = null;
  }
}
