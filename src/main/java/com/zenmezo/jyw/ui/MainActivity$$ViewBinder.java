/*
 * Fills MainActivity's radio-group field and its four tab-button fields by looking up each id in
 * the source view and casting it to the field's type. unbind sets the same five fields to null,
 * which ButterKnife.unbind triggers from MainActivity.onDestroy.
 */
package com.zenmezo.jyw.ui;

import android.view.View;

import butterknife.ButterKnife;

import com.zenmezo.jyw.R;

/**
 * Binds the tab group and its four buttons, all required. Tab clicks are not wired here; they
 * reach switchTab through the listener set in initTabs.
 */
public class MainActivity$$ViewBinder<T extends MainActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the given description if the id is absent from the layout, so a
    // missing tab shows up at bind time rather than later as a null field.
    view = finder.findRequiredView(source, R.id.tab_menu, "field 'mRadioGroup'");
    target.mRadioGroup = finder.castView(view, R.id.tab_menu, "field 'mRadioGroup'");
    view = finder.findRequiredView(source, R.id.rb_Account, "field 'account'");
    target.account = finder.castView(view, R.id.rb_Account, "field 'account'");
    view = finder.findRequiredView(source, R.id.rb_Home, "field 'home'");
    target.home = finder.castView(view, R.id.rb_Home, "field 'home'");
    view = finder.findRequiredView(source, R.id.rb_Investment, "field 'investment'");
    target.investment = finder.castView(view, R.id.rb_Investment, "field 'investment'");
    view = finder.findRequiredView(source, R.id.rb_More, "field 'more'");
    target.more = finder.castView(view, R.id.rb_More, "field 'more'");
  }

  @Override public void unbind(T target) {
    target.mRadioGroup = null;
    target.account = null;
    target.home = null;
    target.investment = null;
    target.more = null;
  }
}
