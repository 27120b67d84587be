/*
 * Connects a RegisterActivity to its inflated layout. bind looks up each view by id and casts it
 * into the matching field. It also wires the three clickable views to the activity's methods
 * through DebouncingOnClickListener, and unbind clears the fields again. findRequiredView fails
 * when an id is absent, so every listed id must exist in the layout that source holds. The fields
 * can be read only after bind has run, and they are null again after unbind.
 */
package com.zenmezo.jyw.ui;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.zenmezo.jyw.R;

public class RegisterActivity$$ViewBinder<T extends RegisterActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.mobile, "field 'mMobile'");
    target.mMobile = finder.castView(view, R.id.mobile, "field 'mMobile'");
    view = finder.findRequiredView(source, R.id.verificationCode, "field 'mVerificationCode'");
    target.mVerificationCode = finder.castView(view, R.id.verificationCode, "field 'mVerificationCode'");
    // The same view is stored in mSendVerificationCode and also gets a listener. The debouncing
    // listener ignores repeat clicks that come before it re-enables itself, which limits double
    // taps to one call.
    view = finder.findRequiredView(source, R.id.btnsendVerificationCode, "field 'mSendVerificationCode' and method 'sendVerificationCode'");
    target.mSendVerificationCode = finder.castView(view, R.id.btnsendVerificationCode, "field 'mSendVerificationCode'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.sendVerificationCode();
      }
    });
    view = finder.findRequiredView(source, R.id.password, "field 'mPassword'");
    target.mPassword = finder.castView(view, R.id.password, "field 'mPassword'");
    view = finder.findRequiredView(source, R.id.password2, "field 'mPassword2'");
    target.mPassword2 = finder.castView(view, R.id.password2, "field 'mPassword2'");
    view = finder.findRequiredView(source, R.id.btn_register, "field 'mRegister' and method 'register'");
    target.mRegister = finder.castView(view, R.id.btn_register, "field 'mRegister'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.register();
      }
    });
    view = finder.findRequiredView(source, R.id.checkBox, "field 'mCheckBox'");
    target.mCheckBox = finder.castView(view, R.id.checkBox, "field 'mCheckBox'");
    view = finder.findRequiredView(source, R.id.referrer, "field 'mReferrer'");
    target.mReferrer = finder.castView(view, R.id.referrer, "field 'mReferrer'");
    // This view gets only a listener and no field keeps it, which is why unbind has nothing to
    // clear for it.
    view = finder.findRequiredView(source, R.id.registrationAgreement, "method 'registrationAgreement'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.registrationAgreement();
      }
    });
  }

  /**
   * Nulls every bound field but leaves the click listeners set by bind on the views.
   */
  @Override public void unbind(T target) {
    target.mMobile = null;
    target.mVerificationCode = null;
    target.mSendVerificationCode = null;
    target.mPassword = null;
    target.mPassword2 = null;
    target.mRegister = null;
    target.mCheckBox = null;
    target.mReferrer = null;
  }
}
