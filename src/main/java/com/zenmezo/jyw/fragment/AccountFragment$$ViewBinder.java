/*
 * Looks up the pull-to-refresh list with id expand_list and stores it in AccountFragment's field
 * when bind runs, then clears that field again in unbind.
 */
package com.zenmezo.jyw.fragment;

import android.view.View;

import butterknife.ButterKnife;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.zenmezo.jyw.R;

public class AccountFragment$$ViewBinder<T extends AccountFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.expand_list, "field 'mPullToRefreshListView'");
    target.mPullToRefreshListView = finder.castView(view, R.id.expand_list, "field 'mPullToRefreshListView'");
  }

  @Override
  public void unbind(T target) {
    // AccountFragment's network callbacks check this field for null, so a reply that arrives after
    // unbind leaves the list alone.
    target.mPullToRefreshListView = null;
  }
}
