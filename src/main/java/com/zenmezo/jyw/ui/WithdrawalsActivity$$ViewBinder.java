/*
 * Binds a WithdrawalsActivity's views to its fields and its withdraw button to its withdrawals
 * method. bind looks up each required view by id in the source, casts it to the field's type and
 * stores it on the target. The labels passed along are used in ButterKnife's error message if a
 * view is missing or has the wrong type. unbind clears the same seven fields, so it belongs after
 * bind, once the views are no longer used.
 */
package com.zenmezo.jyw.ui;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.zenmezo.jyw.R;

public class WithdrawalsActivity$$ViewBinder<T extends com.zenmezo.jyw.ui.WithdrawalsActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.amount, "field 'mAmount'");
    target.mAmount = finder.castView(view, R.id.amount, "field 'mAmount'");
    view = finder.findRequiredView(source, R.id.cardno, "field 'mCardno'");
    target.mCardno = finder.castView(view, R.id.cardno, "field 'mCardno'");
    view = finder.findRequiredView(source, R.id.count, "field 'mCount'");
    target.mCount = finder.castView(view, R.id.count, "field 'mCount'");
    view = finder.findRequiredView(source, R.id.balance, "field 'balance'");
    target.balance = finder.castView(view, R.id.balance, "field 'balance'");
    view = finder.findRequiredView(source, R.id.unit, "field 'unit'");
    target.unit = finder.castView(view, R.id.unit, "field 'unit'");
    view = finder.findRequiredView(source, R.id.reality, "field 'reality'");
    target.reality = finder.castView(view, R.id.reality, "field 'reality'");
    view = finder.findRequiredView(source, R.id.linearLayout, "field 'linearLayout'");
    target.linearLayout = finder.castView(view, R.id.linearLayout, "field 'linearLayout'");
    view = finder.findRequiredView(source, R.id.withdrawals, "method 'withdrawals'");
    // The debouncing listener ignores clicks that come in quick succession, so a fast double tap
    // on the button normally calls withdrawals once.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.withdrawals();
        }
      });
  }

  /**
   * Only the field references are dropped; the click listener stays on the button view.
   */
  @Override public void unbind(T target) {
    target.mAmount = null;
    target.mCardno = null;
    target.mCount = null;
    target.balance = null;
    target.unit = null;
    target.reality = null;
    target.linearLayout = null;
  }
}
