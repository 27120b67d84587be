/*
 * Connects ConfirmInvestmentActivity to its layout. Ten fields are bound to views, and four other
 * views get click handlers that call the activity's activityred, randomcashred, recharge and
 * confirm methods. Every lookup uses findRequiredView, so a layout missing any of these ids fails
 * while binding rather than on later use. unbind clears only the ten fields; the click listeners
 * are left on their views.
 */
package com.zenmezo.jyw.ui;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.zenmezo.jyw.R;

public class ConfirmInvestmentActivity$$ViewBinder<T extends ConfirmInvestmentActivity> implements ButterKnife.ViewBinder<T> {

  /**
   * target is final because the anonymous click listeners below capture it and call its methods
   * later.
   */
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.canBuyAmount, "field 'canBuyAmount'");
    target.canBuyAmount = finder.castView(view, R.id.canBuyAmount, "field 'canBuyAmount'");
    view = finder.findRequiredView(source, R.id.expected, "field 'expected'");
    target.expected = finder.castView(view, R.id.expected, "field 'expected'");
    view = finder.findRequiredView(source, R.id.name, "field 'name'");
    target.name = finder.castView(view, R.id.name, "field 'name'");
    view = finder.findRequiredView(source, R.id.expectedUnit, "field 'expectedUnit'");
    target.expectedUnit = finder.castView(view, R.id.expectedUnit, "field 'expectedUnit'");
    view = finder.findRequiredView(source, R.id.canBuyAmountUnit, "field 'canBuyAmountUnit'");
    target.canBuyAmountUnit = finder.castView(view, R.id.canBuyAmountUnit, "field 'canBuyAmountUnit'");
    view = finder.findRequiredView(source, R.id.avaliBalance, "field 'avaliBalance'");
    target.avaliBalance = finder.castView(view, R.id.avaliBalance, "field 'avaliBalance'");
    view = finder.findRequiredView(source, R.id.avaliBalanceUnit, "field 'avaliBalanceUnit'");
    target.avaliBalanceUnit = finder.castView(view, R.id.avaliBalanceUnit, "field 'avaliBalanceUnit'");
    view = finder.findRequiredView(source, R.id.redpacketCount, "field 'redpacketCount'");
    target.redpacketCount = finder.castView(view, R.id.redpacketCount, "field 'redpacketCount'");
    view = finder.findRequiredView(source, R.id.cashRedPacket, "field 'cashRedPacket'");
    // castView casts to each field's declared type, so redReward comes back as a LinearLayout
    // while the others are TextViews.
    target.cashRedPacket = finder.castView(view, R.id.cashRedPacket, "field 'cashRedPacket'");
    view = finder.findRequiredView(source, R.id.redReward, "field 'redReward'");
    target.redReward = finder.castView(view, R.id.redReward, "field 'redReward'");
    // The quoted text names the method rather than a field, because this view is only wired for
    // clicks and is never stored on the target.
    view = finder.findRequiredView(source, R.id.activityred, "method 'activityred'");
    // ButterKnife's DebouncingOnClickListener ignores further clicks until the current one has
    // been handled, so a quick double tap yields one call.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.activityred();
      }
    });
    view = finder.findRequiredView(source, R.id.randomcashred, "method 'randomcashred'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.randomcashred();
      }
    });
    view = finder.findRequiredView(source, R.id.recharge, "method 'recharge'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.recharge();
      }
    });
    // Clicking this view runs confirm, which starts the pay request.
    view = finder.findRequiredView(source, R.id.confirm, "method 'confirm'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.confirm();
      }
    });
  }

  /**
   * Nulls the ten view fields that bind set. The four click-only views were never stored, so there
   * is nothing here for them.
   */
  @Override public void unbind(T target) {
    target.canBuyAmount = null;
    target.expected = null;
    target.name = null;
    target.expectedUnit = null;
    target.canBuyAmountUnit = null;
    target.avaliBalance = null;
    target.avaliBalanceUnit = null;
    target.redpacketCount = null;
    target.cashRedPacket = null;
    target.redReward = null;
  }
}
