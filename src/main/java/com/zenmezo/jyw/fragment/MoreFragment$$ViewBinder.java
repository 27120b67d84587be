/*
 * Looks up MoreFragment's list view by the id listView in the given source, failing if it is
 * absent, and sets the field back to null on unbind.
 */
package com.zenmezo.jyw.fragment;

import android.view.View;

import butterknife.ButterKnife;

import com.zenmezo.jyw.R;

public class MoreFragment$$ViewBinder<T extends MoreFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.listView, "field 'mListView'");
    target.mListView = finder.castView(view, R.id.listView, "field 'mListView'");
  }

  @Override public void unbind(T target) {
    target.mListView = null;
  }
}
