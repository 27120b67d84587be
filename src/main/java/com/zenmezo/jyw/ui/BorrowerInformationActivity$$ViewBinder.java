/*
 * Connects the nine borrower TextView fields of a BorrowerInformationActivity to the views in its
 * layout, and later clears them. bind looks up each id through the ButterKnife finder and then
 * casts the view to the field's type. unbind sets every one of those fields back to null, so the
 * activity stops holding its views once it is torn down.
 */
package com.zenmezo.jyw.ui;

import android.view.View;

import butterknife.ButterKnife;

import com.zenmezo.jyw.R;

public class BorrowerInformationActivity$$ViewBinder<T extends BorrowerInformationActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Each findRequiredView call must find its id under source, or binding stops there. The quoted
   * text names the field in the error message. castView then converts the found view to the
   * declared TextView type.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.borrowerDesc, "field 'borrowerDesc'");
    target.borrowerDesc = finder.castView(view, R.id.borrowerDesc, "field 'borrowerDesc'");
    view = finder.findRequiredView(source, R.id.projectName, "field 'projectName'");
    target.projectName = finder.castView(view, R.id.projectName, "field 'projectName'");
    view = finder.findRequiredView(source, R.id.borrowerName, "field 'borrowerName'");
    target.borrowerName = finder.castView(view, R.id.borrowerName, "field 'borrowerName'");
    view = finder.findRequiredView(source, R.id.borrowerSex, "field 'borrowerSex'");
    target.borrowerSex = finder.castView(view, R.id.borrowerSex, "field 'borrowerSex'");
    view = finder.findRequiredView(source, R.id.borrowerAge, "field 'borrowerAge'");
    target.borrowerAge = finder.castView(view, R.id.borrowerAge, "field 'borrowerAge'");
    view = finder.findRequiredView(source, R.id.borrowerEdu, "field 'borrowerEdu'");
    target.borrowerEdu = finder.castView(view, R.id.borrowerEdu, "field 'borrowerEdu'");
    view = finder.findRequiredView(source, R.id.borrowerMarriage, "field 'borrowerMarriage'");
    target.borrowerMarriage = finder.castView(view, R.id.borrowerMarriage, "field 'borrowerMarriage'");
    view = finder.findRequiredView(source, R.id.borrowerChild, "field 'borrowerChild'");
    target.borrowerChild = finder.castView(view, R.id.borrowerChild, "field 'borrowerChild'");
    view = finder.findRequiredView(source, R.id.borrowerCity, "field 'borrowerCity'");
    target.borrowerCity = finder.castView(view, R.id.borrowerCity, "field 'borrowerCity'");
  }

  /**
   * Clears exactly the fields that bind set, one for one. A field added to bind needs a matching
   * line here.
   */
  @Override public void unbind(T target) {
    target.borrowerDesc = null;
    target.projectName = null;
    target.borrowerName = null;
    target.borrowerSex = null;
    target.borrowerAge = null;
    target.borrowerEdu = null;
    target.borrowerMarriage = null;
    target.borrowerChild = null;
    target.borrowerCity = null;
  }
}
