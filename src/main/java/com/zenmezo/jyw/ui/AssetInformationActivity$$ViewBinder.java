/*
 * Binds AssetInformationActivity's projectName TextView, failing if the id is missing, and clears
 * it on unbind.
 */
package com.zenmezo.jyw.ui;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.zenmezo.jyw.R;

public class AssetInformationActivity$$ViewBinder<T extends com.zenmezo.jyw.ui.AssetInformationActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.projectName, "field 'projectName'");
    target.projectName = finder.castView(view, R.id.projectName, "field 'projectName'");
  }

  @Override public void unbind(T target) {
    target.projectName = null;
  }
}
