/*
 * Puts RechargeActivity's amount, card number and balance views into its fields and sends taps on
 * the recharge view to recharge(). unbind nulls those three fields again.
 */
package com.zenmezo.jyw.ui;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.zenmezo.jyw.R;

public class RechargeActivity$$ViewBinder<T extends RechargeActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each required lookup throws, naming the field, when the id is missing or the view's type
    // does not fit the field.
    view = finder.findRequiredView(source, R.id.amount, "field 'mAmount'");
    target.mAmount = finder.castView(view, R.id.amount, "field 'mAmount'");
    view = finder.findRequiredView(source, R.id.cardno, "field 'mCardno'");
    target.mCardno = finder.castView(view, R.id.cardno, "field 'mCardno'");
    view = finder.findRequiredView(source, R.id.balance, "field 'balance'");
    target.balance = finder.castView(view, R.id.balance, "field 'balance'");
    view = finder.findRequiredView(source, R.id.recharge, "method 'recharge'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View clicked
      ) {
        target.recharge();
      }
    });
  }

  /**
   * The recharge view keeps its click listener.
   */
  @Override public void unbind(T target) {
    target.mAmount = null;
    target.mCardno = null;
    target.balance = null;
  }
}
