/*
 * Stores the e-mail EditText in the activity's mail field and sends debounced clicks on the
 * confirm button to confirm(). A missing or mistyped view makes bind fail with the quoted field or
 * method name. unbind clears only mail.
 */
package com.zenmezo.jyw.ui;

import android.view.View;
import android.widget.EditText;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.zenmezo.jyw.R;

public class EditMainBindActivity$$ViewBinder<T extends EditMainBindActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.mail, "field 'mail'");
    target.mail = finder.castView(view, R.id.mail, "field 'mail'");
    view = finder.findRequiredView(source, R.id.confirm, "method 'confirm'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.confirm();
      }
    });
  }

  @Override public void unbind(T target) {
    target.mail = null;
  }
}
