/*
 * Looks up the two views that InvestmentFragment needs by id in the given source and stores them
 * in its fields. findRequiredView fails if either id is missing. unbind clears both fields again.
 */
package com.zenmezo.jyw.fragment;

import android.view.View;

import butterknife.ButterKnife;

import com.zenmezo.jyw.R;

public class InvestmentFragment$$ViewBinder<T extends InvestmentFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.dropDownMenu, "field 'mMenu'");
    target.mMenu = finder.castView(view, R.id.dropDownMenu, "field 'mMenu'");
    view = finder.findRequiredView(source, R.id.expand_list, "field 'mPullToRefreshListView'");
    target.mPullToRefreshListView = finder.castView(view, R.id.expand_list, "field 'mPullToRefreshListView'");
  }

  /**
   * Nulling the fields stops the fragment from holding on to views after ButterKnife.unbind.
   */
  @Override public void unbind(T target) {
    target.mMenu = null;
    target.mPullToRefreshListView = null;
  }
}
