/*
 * Looks up each view MailBindActivity needs by id, casts it into the matching field of the target,
 * and wires the confirm button to call target.confirm() through a debounced listener. unbind sets
 * the same seven fields back to null, so the activity's fields are usable only between bind and
 * unbind.
 */
package com.zenmezo.jyw.ui;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.zenmezo.jyw.R;

public class MailBindActivity$$ViewBinder<T extends MailBindActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.mail, "field 'mail'");
    target.mail = finder.castView(view, R.id.mail, "field 'mail'");
    view = finder.findRequiredView(source, R.id.email, "field 'tvEmail'");
    target.tvEmail = finder.castView(view, R.id.email, "field 'tvEmail'");
    view = finder.findRequiredView(source, R.id.linearLayout, "field 'linearLayout'");
    target.linearLayout = finder.castView(view, R.id.linearLayout, "field 'linearLayout'");
    view = finder.findRequiredView(source, R.id.linearLayout2, "field 'linearLayout2'");
    target.linearLayout2 = finder.castView(view, R.id.linearLayout2, "field 'linearLayout2'");
    // The description names both the field and the click method, so a missing confirm view is
    // reported against both of its uses.
    view = finder.findRequiredView(source, R.id.confirm, "field 'confirm' and method 'confirm'");
    target.confirm = finder.castView(view, R.id.confirm, "field 'confirm'");
    // The listener goes on the found view itself; DebouncingOnClickListener absorbs a burst of
    // repeated taps, so confirm() runs once per burst.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.confirm();
      }
    });
    view = finder.findRequiredView(source, R.id.name, "field 'name'");
    target.name = finder.castView(view, R.id.name, "field 'name'");
    view = finder.findRequiredView(source, R.id.title, "field 'title'");
    target.title = finder.castView(view, R.id.title, "field 'title'");
  }

  /**
   * Only the field references are cleared; the click listener set in bind stays attached to the
   * confirm view object.
   */
  @Override public void unbind(T target) {
    target.mail = null;
    target.tvEmail = null;
    target.linearLayout = null;
    target.linearLayout2 = null;
    target.confirm = null;
    target.name = null;
    target.title = null;
  }
}
