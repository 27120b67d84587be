/*
 * Wires InviteFriendsActivity's views. It binds the number text field and attaches click listeners
 * that call the activity's invitationRecord, immediatelyInvite and activityRule methods. bind must
 * run through ButterKnife.bind before the field is used. unbind only nulls the field and leaves
 * the listeners on the views.
 */
package com.zenmezo.jyw.ui;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.zenmezo.jyw.R;

public class InviteFriendsActivity$$ViewBinder<T extends InviteFriendsActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails when the id is absent from the bound view tree, so each id looked up
    // here must exist there.
    view = finder.findRequiredView(source, R.id.number, "field 'number'");
    target.number = finder.castView(view, R.id.number, "field 'number'");
    view = finder.findRequiredView(source, R.id.invitation_record, "method 'invitationRecord'");
    // DebouncingOnClickListener drops a click that comes right after another, so a double tap
    // triggers the action once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.invitationRecord();
      }
    });
    view = finder.findRequiredView(source, R.id.immediately_invite, "method 'immediatelyInvite'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.immediatelyInvite();
      }
    });
    view = finder.findRequiredView(source, R.id.activity_rule, "method 'activityRule'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.activityRule();
      }
    });
  }

  @Override public void unbind(T target) {
    target.number = null;
  }
}
