/*
 * Connects RealNameActivity to its layout. bind finds each required view by id, casts it into the
 * matching activity field, and routes taps on the confirm view to confirm(). unbind nulls the same
 * six fields, so the fields can be used only between the two calls.
 */
package com.zenmezo.jyw.ui;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.zenmezo.jyw.R;

public class RealNameActivity$$ViewBinder<T extends RealNameActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws, naming this field, when the id is absent from source. castView
    // throws in the same way when the view's type does not fit the field.
    view = finder.findRequiredView(source, R.id.realName, "field 'realName'");
    target.realName = finder.castView(view, R.id.realName, "field 'realName'");
    view = finder.findRequiredView(source, R.id.IDCard, "field 'IDCard'");
    target.IDCard = finder.castView(view, R.id.IDCard, "field 'IDCard'");
    view = finder.findRequiredView(source, R.id.username, "field 'username'");
    target.username = finder.castView(view, R.id.username, "field 'username'");
    view = finder.findRequiredView(source, R.id.usercid, "field 'usercid'");
    target.usercid = finder.castView(view, R.id.usercid, "field 'usercid'");
    view = finder.findRequiredView(source, R.id.linearLayout, "field 'linearLayout'");
    target.linearLayout = finder.castView(view, R.id.linearLayout, "field 'linearLayout'");
    view = finder.findRequiredView(source, R.id.linearLayout2, "field 'linearLayout2'");
    target.linearLayout2 = finder.castView(view, R.id.linearLayout2, "field 'linearLayout2'");
    view = finder.findRequiredView(source, R.id.confirm, "method 'confirm'");
    // The debouncing listener drops a repeat tap that arrives before the previous one's reset, so
    // a quick double tap calls confirm once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View clicked
      ) {
        target.confirm();
      }
    });
  }

  /**
   * Only the field references are cleared here; the confirm view keeps its click listener.
   */
  @Override public void unbind(T target) {
    target.realName = null;
    target.IDCard = null;
    target.username = null;
    target.usercid = null;
    target.linearLayout = null;
    target.linearLayout2 = null;
  }
}
