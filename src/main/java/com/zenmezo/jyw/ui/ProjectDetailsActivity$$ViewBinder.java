/*
 * Connects ProjectDetailsActivity to its layout: bind looks up each view by resource id inside
 * source, casts it to the type of the matching field and stores it on the activity, and for the
 * clickable ids attaches a listener that calls the activity's handler method. unbind later sets
 * each of those fields back to null. bind has to run after the layout is in place, because every
 * lookup is required and ButterKnife throws when an id is not found, quoting the description
 * string passed with it.
 */
package com.zenmezo.jyw.ui;

import android.view.View;

import butterknife.ButterKnife;

import com.zenmezo.jyw.R;

/**
 * Sits in the same package as the activity, which lets it write the activity's package-private
 * view fields and call its public handlers directly; T is bounded to the activity so those members
 * are visible without casts.
 */
public class ProjectDetailsActivity$$ViewBinder<T extends com.zenmezo.jyw.ui.ProjectDetailsActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * The finder decides how ids are resolved against source (for an activity, source is the
   * activity itself); the single view variable is reused for every lookup in turn.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each field follows the same two steps: findRequiredView fails fast on a missing id, then
    // castView checks the view against the field's type and reports the field name from the
    // description on a mismatch.
    view = finder.findRequiredView(source, R.id.et_sum, "field 'et_sum'");
    target.et_sum = finder.castView(view, R.id.et_sum, "field 'et_sum'");
    view = finder.findRequiredView(source, R.id.name, "field 'name'");
    target.name = finder.castView(view, R.id.name, "field 'name'");
    view = finder.findRequiredView(source, R.id.annualrate, "field 'annualrate'");
    target.annualrate = finder.castView(view, R.id.annualrate, "field 'annualrate'");
    view = finder.findRequiredView(source, R.id.period, "field 'period'");
    target.period = finder.castView(view, R.id.period, "field 'period'");
    view = finder.findRequiredView(source, R.id.periodunit, "field 'periodunit'");
    target.periodunit = finder.castView(view, R.id.periodunit, "field 'periodunit'");
    view = finder.findRequiredView(source, R.id.totalamount, "field 'totalamount'");
    target.totalamount = finder.castView(view, R.id.totalamount, "field 'totalamount'");
    view = finder.findRequiredView(source, R.id.totalamountUnit, "field 'totalamountUnit'");
    target.totalamountUnit = finder.castView(view, R.id.totalamountUnit, "field 'totalamountUnit'");
    view = finder.findRequiredView(source, R.id.investsunit, "field 'investsunit'");
    target.investsunit = finder.castView(view, R.id.investsunit, "field 'investsunit'");
    view = finder.findRequiredView(source, R.id.surunitmoney, "field 'surunitmoney'");
    target.surunitmoney = finder.castView(view, R.id.surunitmoney, "field 'surunitmoney'");
    view = finder.findRequiredView(source, R.id.progress, "field 'progressBar'");
    target.progressBar = finder.castView(view, R.id.progress, "field 'progressBar'");
    view = finder.findRequiredView(source, R.id.repayname, "field 'repayname'");
    target.repayname = finder.castView(view, R.id.repayname, "field 'repayname'");
    view = finder.findRequiredView(source, R.id.investRatio, "field 'investRatio'");
    target.investRatio = finder.castView(view, R.id.investRatio, "field 'investRatio'");
    view = finder.findRequiredView(source, R.id.linearLayout, "field 'linearLayout'");
    target.linearLayout = finder.castView(view, R.id.linearLayout, "field 'linearLayout'");
    // The id surunit feeds mSurunitmoney, while the id surunitmoney above feeds the field
    // surunitmoney, so the two similar names refer to separate views.
    view = finder.findRequiredView(source, R.id.surunit, "field 'mSurunitmoney'");
    target.mSurunitmoney = finder.castView(view, R.id.surunit, "field 'mSurunitmoney'");
    view = finder.findRequiredView(source, R.id.investmentAmount, "field 'investmentAmount'");
    target.investmentAmount = finder.castView(view, R.id.investmentAmount, "field 'investmentAmount'");
    view = finder.findRequiredView(source, R.id.amountOfMoney, "field 'amountOfMoney'");
    target.amountOfMoney = finder.castView(view, R.id.amountOfMoney, "field 'amountOfMoney'");
    view = finder.findRequiredView(source, R.id.tv_amountOfMoney, "field 'tv_amountOfMoney'");
    target.tv_amountOfMoney = finder.castView(view, R.id.tv_amountOfMoney, "field 'tv_amountOfMoney'");
    view = finder.findRequiredView(source, R.id.endtime, "field 'endtime'");
    target.endtime = finder.castView(view, R.id.endtime, "field 'endtime'");
    view = finder.findRequiredView(source, R.id.unit, "field 'unit'");
    target.unit = finder.castView(view, R.id.unit, "field 'unit'");
    view = finder.findRequiredView(source, R.id.include, "field 'include'");
    // No castView here: the include field is declared as plain View, so the found view is assigned
    // as is.
    target.include = view;
    view = finder.findRequiredView(source, R.id.countdownView, "field 'mCountdownView'");
    target.mCountdownView = finder.castView(view, R.id.countdownView, "field 'mCountdownView'");
    view = finder.findRequiredView(source, R.id.countdownLayout, "field 'countdownLayout'");
    target.countdownLayout = finder.castView(view, R.id.countdownLayout, "field 'countdownLayout'");
    // repayment is both stored as a field and made clickable, so its description names the field
    // and the method for the error message.
    view = finder.findRequiredView(source, R.id.repayment, "field 'repayment' and method 'repayment'");
    target.repayment = finder.castView(view, R.id.repayment, "field 'repayment'");
    // ButterKnife's debouncing listener drops a repeated click that arrives before the previous
    // one has been processed, so a quick double tap triggers the handler once.
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override public void doClick(
        android.view.View p0
      ) {
        // target is the final parameter of bind, captured so the click reaches the activity that
        // was bound.
        target.repayment();
      }
    });
    view = finder.findRequiredView(source, R.id.borrowerInformation, "field 'borrowerInformation' and method 'borrowerInformation'");
    target.borrowerInformation = finder.castView(view, R.id.borrowerInformation, "field 'borrowerInformation'");
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override public void doClick(
        android.view.View p0
      ) {
        target.borrowerInformation();
      }
    });
    view = finder.findRequiredView(source, R.id.property, "field 'property' and method 'property'");
    target.property = finder.castView(view, R.id.property, "field 'property'");
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override public void doClick(
        android.view.View p0
      ) {
        target.property();
      }
    });
    view = finder.findRequiredView(source, R.id.text, "field 'text'");
    target.text = finder.castView(view, R.id.text, "field 'text'");
    // From here on, the buttons only get listeners and are not stored in fields, so unbind has
    // nothing to clear for them.
    view = finder.findRequiredView(source, R.id.btn_add, "method 'sumAdd'");
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override public void doClick(
        android.view.View p0
      ) {
        target.sumAdd();
      }
    });
    view = finder.findRequiredView(source, R.id.btn_reduce, "method 'reduce'");
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override public void doClick(
        android.view.View p0
      ) {
        target.reduce();
      }
    });
    view = finder.findRequiredView(source, R.id.investment_record, "method 'investmentRecord'");
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override public void doClick(
        android.view.View p0
      ) {
        target.investmentRecord();
      }
    });
    view = finder.findRequiredView(source, R.id.windControlAudit, "method 'windControlAudit'");
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override public void doClick(
        android.view.View p0
      ) {
        target.windControlAudit();
      }
    });
    view = finder.findRequiredView(source, R.id.confirm, "method 'confirm'");
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override public void doClick(
        android.view.View p0
      ) {
        target.confirm();
      }
    });
  }

  /**
   * Clears exactly the fields set in bind, in the same order; the click listeners stay attached to
   * the views.
   */
  @Override public void unbind(T target) {
    target.et_sum = null;
    target.name = null;
    target.annualrate = null;
    target.period = null;
    target.periodunit = null;
    target.totalamount = null;
    target.totalamountUnit = null;
    target.investsunit = null;
    target.surunitmoney = null;
    target.progressBar = null;
    target.repayname = null;
    target.investRatio = null;
    target.linearLayout = null;
    target.mSurunitmoney = null;
    target.investmentAmount = null;
    target.amountOfMoney = null;
    target.tv_amountOfMoney = null;
    target.endtime = null;
    target.unit = null;
    target.include = null;
    target.mCountdownView = null;
    target.countdownLayout = null;
    target.repayment = null;
    target.borrowerInformation = null;
    target.property = null;
    target.text = null;
  }
}
