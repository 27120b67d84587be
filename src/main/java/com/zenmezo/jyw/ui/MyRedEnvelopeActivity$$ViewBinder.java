/*
 * Copies five views from the given source into a MyRedEnvelopeActivity: the pull-to-refresh list
 * and the four count TextViews allRedNum, usedRedNum, avaRedNum and expireRedNum. Each
 * findRequiredView fails with an error naming the quoted field if its id is absent. unbind sets
 * all five fields back to null.
 */
package com.zenmezo.jyw.ui;

import android.view.View;

import butterknife.ButterKnife;

import com.zenmezo.jyw.R;

public class MyRedEnvelopeActivity$$ViewBinder<T extends com.zenmezo.jyw.ui.MyRedEnvelopeActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.expand_list, "field 'mPullToRefreshListView'");
    target.mPullToRefreshListView = finder.castView(view, R.id.expand_list, "field 'mPullToRefreshListView'");
    view = finder.findRequiredView(source, R.id.allRedNum, "field 'allRedNum'");
    target.allRedNum = finder.castView(view, R.id.allRedNum, "field 'allRedNum'");
    view = finder.findRequiredView(source, R.id.usedRedNum, "field 'usedRedNum'");
    target.usedRedNum = finder.castView(view, R.id.usedRedNum, "field 'usedRedNum'");
    view = finder.findRequiredView(source, R.id.avaRedNum, "field 'avaRedNum'");
    target.avaRedNum = finder.castView(view, R.id.avaRedNum, "field 'avaRedNum'");
    view = finder.findRequiredView(source, R.id.expireRedNum, "field 'expireRedNum'");
    target.expireRedNum = finder.castView(view, R.id.expireRedNum, "field 'expireRedNum'");
  }

  @Override public void unbind(T target) {
    target.mPullToRefreshListView = null;
    target.allRedNum = null;
    target.usedRedNum = null;
    target.avaRedNum = null;
    target.expireRedNum = null;
  }
}
