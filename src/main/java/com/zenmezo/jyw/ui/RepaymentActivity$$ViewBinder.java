/*
 * Binds RepaymentActivity's mListView to the layout's listView id and sets it back to null on
 * unbind. findRequiredView fails if that id is missing.
 */
package com.zenmezo.jyw.ui;

import android.view.View;
import android.widget.ListView;

import butterknife.ButterKnife;

import com.zenmezo.jyw.R;

public class RepaymentActivity$$ViewBinder<T extends RepaymentActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.listView, "field 'mListView'");
    target.mListView = finder.castView(view, R.id.listView, "field 'mListView'");
  }

  @Override public void unbind(T target) {
    target.mListView = null;
  }
}
