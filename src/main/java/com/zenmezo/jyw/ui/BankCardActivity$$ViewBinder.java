/*
 * Binds the six views that BankCardActivity shows for its card and its empty state, and clears
 * them on unbind. The field mRelativeLayout is bound from R.id.relativeLayout, and mLinearLayou2
 * from R.id.linearLayout2. The quoted strings name each field in the error raised when a view is
 * missing or of the wrong type.
 */
package com.zenmezo.jyw.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.zenmezo.jyw.R;

public class BankCardActivity$$ViewBinder<T extends com.zenmezo.jyw.ui.BankCardActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Each lookup must succeed before the next one runs, so any missing id stops the binding at that
   * field.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.relativeLayout, "field 'mRelativeLayout'");
    target.mRelativeLayout = finder.castView(view, R.id.relativeLayout, "field 'mRelativeLayout'");
    view = finder.findRequiredView(source, R.id.linearLayout2, "field 'mLinearLayou2'");
    target.mLinearLayou2 = finder.castView(view, R.id.linearLayout2, "field 'mLinearLayou2'");
    view = finder.findRequiredView(source, R.id.bankCardName, "field 'bankCardName'");
    target.bankCardName = finder.castView(view, R.id.bankCardName, "field 'bankCardName'");
    view = finder.findRequiredView(source, R.id.bankCardNo, "field 'bankCardNo'");
    target.bankCardNo = finder.castView(view, R.id.bankCardNo, "field 'bankCardNo'");
    view = finder.findRequiredView(source, R.id.bankicon, "field 'bankicon'");
    target.bankicon = finder.castView(view, R.id.bankicon, "field 'bankicon'");
    view = finder.findRequiredView(source, R.id.cardtype, "field 'cardtype'");
    target.cardtype = finder.castView(view, R.id.cardtype, "field 'cardtype'");
  }

  /**
   * Nulls every bound field so the activity drops its view references once the views are gone.
   */
  @Override public void unbind(T target) {
    target.mRelativeLayout = null;
    target.mLinearLayou2 = null;
    target.bankCardName = null;
    target.bankCardNo = null;
    target.bankicon = null;
    target.cardtype = null;
  }
}
