/*
 * Attaches the activity's radio group to its mRadioGroup field when ButterKnife.bind runs. Binding
 * fails if R.id.radioGroup is missing or has the wrong type, and unbind sets the field back to
 * null.
 */
package com.zenmezo.jyw.ui;

import android.view.View;
import android.widget.RadioGroup;

import butterknife.ButterKnife;

import com.zenmezo.jyw.R;

public class DetailsAndRepaymentActivity$$ViewBinder<T extends DetailsAndRepaymentActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.radioGroup, "field 'mRadioGroup'");
    target.mRadioGroup = finder.castView(view, R.id.radioGroup, "field 'mRadioGroup'");
  }

  @Override public void unbind(T target) {
    target.mRadioGroup = null;
  }
}
