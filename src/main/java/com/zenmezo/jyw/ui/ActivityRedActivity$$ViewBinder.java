/*
 * Binds ActivityRedActivity's five TextView fields from the view tree and nulls them again on
 * unbind.
 */
package com.zenmezo.jyw.ui;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.zenmezo.jyw.R;

public class ActivityRedActivity$$ViewBinder<T extends com.zenmezo.jyw.ui.ActivityRedActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * findRequiredView fails with the quoted field name if an id is absent, and castView converts
   * the found view to the field's declared type.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.remarks, "field 'remarks'");
    target.remarks = finder.castView(view, R.id.remarks, "field 'remarks'");
    view = finder.findRequiredView(source, R.id.money, "field 'money'");
    target.money = finder.castView(view, R.id.money, "field 'money'");
    view = finder.findRequiredView(source, R.id.unit, "field 'unit'");
    target.unit = finder.castView(view, R.id.unit, "field 'unit'");
    view = finder.findRequiredView(source, R.id.title, "field 'title'");
    target.title = finder.castView(view, R.id.title, "field 'title'");
    view = finder.findRequiredView(source, R.id.content, "field 'content'");
    target.content = finder.castView(view, R.id.content, "field 'content'");
  }

  /**
   * Clearing the fields stops the activity from holding on to the views after ButterKnife.unbind.
   */
  @Override public void unbind(T target) {
    target.remarks = null;
    target.money = null;
    target.unit = null;
    target.title = null;
    target.content = null;
  }
}
