/*
 * Connects the password screen's layout to the activity. The three password EditTexts are found by
 * id and stored in their fields, and clicks on the confirm button go to confirm(). unbind nulls
 * the three fields but leaves the click listener in place.
 */
package com.zenmezo.jyw.ui;

import android.view.View;
import android.widget.EditText;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.zenmezo.jyw.R;

public class EditLoginPwdActivity$$ViewBinder<T extends EditLoginPwdActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // If the view is missing or has the wrong type, the quoted text such as "field 'oldpwd'" names
    // the failing binding in the error.
    view = finder.findRequiredView(source, R.id.oldpwd, "field 'oldpwd'");
    target.oldpwd = finder.castView(view, R.id.oldpwd, "field 'oldpwd'");
    view = finder.findRequiredView(source, R.id.newpwd, "field 'newpwd'");
    target.newpwd = finder.castView(view, R.id.newpwd, "field 'newpwd'");
    view = finder.findRequiredView(source, R.id.confirmPWD, "field 'confirmPWD'");
    target.confirmPWD = finder.castView(view, R.id.confirmPWD, "field 'confirmPWD'");
    view = finder.findRequiredView(source, R.id.confirm, "method 'confirm'");
    // The debouncing listener drops taps that arrive while an earlier tap is still being handled,
    // so a double tap cannot submit the change twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.confirm();
      }
    });
  }

  @Override public void unbind(T target) {
    target.oldpwd = null;
    target.newpwd = null;
    target.confirmPWD = null;
  }
}
