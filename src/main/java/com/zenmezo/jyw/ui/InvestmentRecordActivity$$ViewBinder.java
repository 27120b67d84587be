/*
 * Binds the investment-record list view into the activity's field, failing with the description if
 * it is missing; unbind nulls that field.
 */
package com.zenmezo.jyw.ui;

import android.view.View;

import butterknife.ButterKnife;

import com.zenmezo.jyw.R;

public class InvestmentRecordActivity$$ViewBinder<T extends com.zenmezo.jyw.ui.InvestmentRecordActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.expand_list, "field 'mPullToRefreshListView'");
    target.mPullToRefreshListView = finder.castView(view, R.id.expand_list, "field 'mPullToRefreshListView'");
  }

  @Override public void unbind(T target) {
    target.mPullToRefreshListView = null;
  }
}
