/*
 * Binds the password-reset screen's layout views to the activity's fields and wires two buttons to
 * its methods, then clears those fields on unbind. For each id, bind asks the Finder for a
 * required view, which fails with the given description if the view is missing, and casts it into
 * the matching field.
 */
package com.zenmezo.jyw.ui;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.zenmezo.jyw.R;

public class ForgotPasswordActivity$$ViewBinder<T extends com.zenmezo.jyw.ui.ForgotPasswordActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.mobile, "field 'mMobile'");
    target.mMobile = finder.castView(view, R.id.mobile, "field 'mMobile'");
    view = finder.findRequiredView(source, R.id.verificationCode, "field 'mVerificationCode'");
    target.mVerificationCode = finder.castView(view, R.id.verificationCode, "field 'mVerificationCode'");
    view = finder.findRequiredView(source, R.id.btnsendVerificationCode, "field 'mSendVerificationCode' and method 'sendVerificationCode'");
    target.mSendVerificationCode = finder.castView(view, R.id.btnsendVerificationCode, "field 'mSendVerificationCode'");
    // The send-code button is stored in a field and also clicks through to sendVerificationCode;
    // the debouncing listener drops rapid repeat taps.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(android.view.View v) {
        target.sendVerificationCode();
      }
    });
    view = finder.findRequiredView(source, R.id.password, "field 'mPassword'");
    target.mPassword = finder.castView(view, R.id.password, "field 'mPassword'");
    view = finder.findRequiredView(source, R.id.password2, "field 'mPassword2'");
    target.mPassword2 = finder.castView(view, R.id.password2, "field 'mPassword2'");
    // The confirm button is looked up only to attach its listener, so no field holds it and unbind
    // has nothing to clear for it.
    view = finder.findRequiredView(source, R.id.btn_confirm, "method 'confirm'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(android.view.View v) {
        target.confirm();
      }
    });
  }

  /**
   * Only the view fields are nulled; the click listeners stay attached to the views.
   */
  @Override public void unbind(T target) {
    target.mMobile = null;
    target.mVerificationCode = null;
    target.mSendVerificationCode = null;
    target.mPassword = null;
    target.mPassword2 = null;
  }
}
