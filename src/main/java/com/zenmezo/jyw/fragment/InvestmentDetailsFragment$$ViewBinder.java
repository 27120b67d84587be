/*
 * Binds the twelve TextView fields of an InvestmentDetailsFragment to the views with matching
 * resource ids, and clears them again. bind finds each required view in the source, casts it and
 * stores it in the target. No click handlers are attached. unbind sets each field that bind filled
 * to null.
 */
package com.zenmezo.jyw.fragment;

import android.view.View;

import butterknife.ButterKnife;

import com.zenmezo.jyw.R;

/**
 * InvestmentDetailsFragment的视图绑定
 */
public class InvestmentDetailsFragment$$ViewBinder<T extends com.zenmezo.jyw.fragment.InvestmentDetailsFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each lookup reuses the same local; nothing is done with the view after its field is
    // assigned.
    view = finder.findRequiredView(source, R.id.projectcode, "field 'projectcode'");
    target.projectcode = finder.castView(view, R.id.projectcode, "field 'projectcode'");
    view = finder.findRequiredView(source, R.id.projectname, "field 'projectname'");
    target.projectname = finder.castView(view, R.id.projectname, "field 'projectname'");
    view = finder.findRequiredView(source, R.id.projecttype, "field 'projecttype'");
    target.projecttype = finder.castView(view, R.id.projecttype, "field 'projecttype'");
    view = finder.findRequiredView(source, R.id.projectstatus, "field 'projectstatus'");
    target.projectstatus = finder.castView(view, R.id.projectstatus, "field 'projectstatus'");
    view = finder.findRequiredView(source, R.id.projectterm, "field 'projectterm'");
    target.projectterm = finder.castView(view, R.id.projectterm, "field 'projectterm'");
    view = finder.findRequiredView(source, R.id.projecttermunit, "field 'projecttermunit'");
    target.projecttermunit = finder.castView(view, R.id.projecttermunit, "field 'projecttermunit'");
    view = finder.findRequiredView(source, R.id.totalamount, "field 'totalamount'");
    target.totalamount = finder.castView(view, R.id.totalamount, "field 'totalamount'");
    view = finder.findRequiredView(source, R.id.annualrate, "field 'annualrate'");
    target.annualrate = finder.castView(view, R.id.annualrate, "field 'annualrate'");
    view = finder.findRequiredView(source, R.id.repayname, "field 'repayname'");
    target.repayname = finder.castView(view, R.id.repayname, "field 'repayname'");
    view = finder.findRequiredView(source, R.id.ordertime, "field 'ordertime'");
    target.ordertime = finder.castView(view, R.id.ordertime, "field 'ordertime'");
    view = finder.findRequiredView(source, R.id.amount, "field 'amount'");
    target.amount = finder.castView(view, R.id.amount, "field 'amount'");
    view = finder.findRequiredView(source, R.id.status, "field 'status'");
    target.status = finder.castView(view, R.id.status, "field 'status'");
  }

  @Override
  public void unbind(T target) {
    target.projectcode = null;
    target.projectname = null;
    target.projecttype = null;
    target.projectstatus = null;
    target.projectterm = null;
    target.projecttermunit = null;
    target.totalamount = null;
    target.annualrate = null;
    target.repayname = null;
    target.ordertime = null;
    target.amount = null;
    target.status = null;
  }
}
