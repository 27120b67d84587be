/*
 * Copies five views from the given source into the matching fields of a MyPaymentActivity: the
 * pull-to-refresh list, the tab RadioGroup and its three RadioButtons. bind must run after the
 * layout holding these ids is set, and unbind clears the same fields.
 */
package com.zenmezo.jyw.ui;

import android.view.View;

import butterknife.ButterKnife;

import com.zenmezo.jyw.R;

public class MyPaymentActivity$$ViewBinder<T extends com.zenmezo.jyw.ui.MyPaymentActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with an error naming the quoted field if the id is absent, so a
    // layout missing any of these ids stops binding.
    view = finder.findRequiredView(source, R.id.expand_list, "field 'mPullToRefreshListView'");
    target.mPullToRefreshListView = finder.castView(view, R.id.expand_list, "field 'mPullToRefreshListView'");
    view = finder.findRequiredView(source, R.id.tab_menu, "field 'mRadioGroup'");
    target.mRadioGroup = finder.castView(view, R.id.tab_menu, "field 'mRadioGroup'");
    view = finder.findRequiredView(source, R.id.stayStill, "field 'stayStill'");
    target.stayStill = finder.castView(view, R.id.stayStill, "field 'stayStill'");
    view = finder.findRequiredView(source, R.id.alreadyRepaid, "field 'alreadyRepaid'");
    target.alreadyRepaid = finder.castView(view, R.id.alreadyRepaid, "field 'alreadyRepaid'");
    view = finder.findRequiredView(source, R.id.whole, "field 'whole'");
    target.whole = finder.castView(view, R.id.whole, "field 'whole'");
  }

  @Override public void unbind(T target) {
    target.mPullToRefreshListView = null;
    target.mRadioGroup = null;
    target.stayStill = null;
    target.alreadyRepaid = null;
    target.whole = null;
  }
}
