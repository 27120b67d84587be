/*
 * Binds LoadHtmlActivity's web view and progress bar fields from the view tree, failing if either
 * id is missing. unbind clears both fields so the activity no longer refers to the views after
 * ButterKnife.unbind in onDestroy.
 */
package com.zenmezo.jyw.ui;

import android.view.View;
import android.webkit.WebView;
import android.widget.ProgressBar;

import butterknife.ButterKnife;

import com.zenmezo.jyw.R;

public class LoadHtmlActivity$$ViewBinder<T extends LoadHtmlActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.mwebView, "field 'webView'");
    target.webView = finder.castView(view, R.id.mwebView, "field 'webView'");
    view = finder.findRequiredView(source, R.id.progressBar, "field 'progressBar'");
    target.progressBar = finder.castView(view, R.id.progressBar, "field 'progressBar'");
  }

  @Override public void unbind(T target) {
    target.webView = null;
    target.progressBar = null;
  }
}
