/*
 * Binds a HomeFragment's fields to views found by resource id and nulls them again. bind looks up
 * each required view in the source, casts it to the field's type and stores it in the target. The
 * investment button also gets a click listener that calls the fragment's investment method. unbind
 * clears each of the nineteen fields that bind sets, so the fragment stops referring to the views.
 */
package com.zenmezo.jyw.fragment;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.zenmezo.jyw.R;

/**
 * HomeFragment的视图绑定
 */
public class HomeFragment$$ViewBinder<T extends com.zenmezo.jyw.fragment.HomeFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One local is reused for every lookup; only the last value, the investment button, is still
    // needed afterwards, for the click listener.
    View view;
    view = finder.findRequiredView(source, R.id.countmoney, "field 'countmoney'");
    target.countmoney = finder.castView(view, R.id.countmoney, "field 'countmoney'");
    view = finder.findRequiredView(source, R.id.investsunit, "field 'investsunit'");
    target.investsunit = finder.castView(view, R.id.investsunit, "field 'investsunit'");
    view = finder.findRequiredView(source, R.id.name, "field 'name'");
    target.name = finder.castView(view, R.id.name, "field 'name'");
    view = finder.findRequiredView(source, R.id.annualrate, "field 'annualrate'");
    target.annualrate = finder.castView(view, R.id.annualrate, "field 'annualrate'");
    view = finder.findRequiredView(source, R.id.period, "field 'period'");
    target.period = finder.castView(view, R.id.period, "field 'period'");
    view = finder.findRequiredView(source, R.id.totalamount, "field 'totalamount'");
    target.totalamount = finder.castView(view, R.id.totalamount, "field 'totalamount'");
    view = finder.findRequiredView(source, R.id.progressBar, "field 'progressBar'");
    target.progressBar = finder.castView(view, R.id.progressBar, "field 'progressBar'");
    view = finder.findRequiredView(source, R.id.investRatio, "field 'investRatio'");
    target.investRatio = finder.castView(view, R.id.investRatio, "field 'investRatio'");
    view = finder.findRequiredView(source, R.id.repayname, "field 'repayname'");
    target.repayname = finder.castView(view, R.id.repayname, "field 'repayname'");
    view = finder.findRequiredView(source, R.id.rate, "field 'rate'");
    target.rate = finder.castView(view, R.id.rate, "field 'rate'");
    view = finder.findRequiredView(source, R.id.tname, "field 'tname'");
    target.tname = finder.castView(view, R.id.tname, "field 'tname'");
    view = finder.findRequiredView(source, R.id.company, "field 'company'");
    target.company = finder.castView(view, R.id.company, "field 'company'");
    view = finder.findRequiredView(source, R.id.linearLayout, "field 'linearLayout'");
    target.linearLayout = finder.castView(view, R.id.linearLayout, "field 'linearLayout'");
    view = finder.findRequiredView(source, R.id.unit, "field 'unit'");
    target.unit = finder.castView(view, R.id.unit, "field 'unit'");
    view = finder.findRequiredView(source, R.id.periodunit, "field 'periodunit'");
    target.periodunit = finder.castView(view, R.id.periodunit, "field 'periodunit'");
    view = finder.findRequiredView(source, R.id.count, "field 'count'");
    target.count = finder.castView(view, R.id.count, "field 'count'");
    view = finder.findRequiredView(source, R.id.unit2, "field 'unit2'");
    target.unit2 = finder.castView(view, R.id.unit2, "field 'unit2'");
    // The id and the field name differ here: the view with id expand_scroll becomes the
    // pull-to-refresh scroll view.
    view = finder.findRequiredView(source, R.id.expand_scroll, "field 'mPullRefreshScrollView'");
    target.mPullRefreshScrollView = finder.castView(view, R.id.expand_scroll, "field 'mPullRefreshScrollView'");
    // The description names both the field and the method because this one view feeds both.
    view = finder.findRequiredView(source, R.id.investment, "field 'investment' and method 'investment'");
    target.investment = finder.castView(view, R.id.investment, "field 'investment'");
    // The listener must be attached before `view` is reassigned, since it goes on whatever `view`
    // holds at this point, which is the investment button.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.investment();
        }
      });
  }

  @Override
  public void unbind(T target) {
    target.countmoney = null;
    target.investsunit = null;
    target.name = null;
    target.annualrate = null;
    target.period = null;
    target.totalamount = null;
    target.progressBar = null;
    target.investRatio = null;
    target.repayname = null;
    target.rate = null;
    target.tname = null;
    target.company = null;
    target.linearLayout = null;
    target.unit = null;
    target.periodunit = null;
    target.count = null;
    target.unit2 = null;
    target.mPullRefreshScrollView = null;
    target.investment = null;
  }
}
