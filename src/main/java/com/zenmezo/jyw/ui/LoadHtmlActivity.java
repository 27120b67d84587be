/*
 * In-app browser. It shows either an HTML string or a URL passed in the intent, with JavaScript,
 * DOM storage and zoom enabled. The page title and load progress are mirrored into the action bar
 * and the progress bar. The intent's type decides which other flow screens close with this one
 * when the user backs out or a started address has certain action values after "=". contractMode
 * switches to a wide-viewport, single-column layout.
 */
package com.zenmezo.jyw.ui;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.zenmezo.jyw.R;
import com.zenmezo.jyw.utils.BaseActivity;

/**
 * 内置浏览器
 */
public class LoadHtmlActivity extends BaseActivity {

	@Bind(R.id.mwebView)
	WebView webView;
	@Bind(R.id.progressBar)
	ProgressBar progressBar;

	private WebSettings webSettings;
	private String html;
	private String url;

	private String mimeType = "text/html";
	private String encoding = "UTF-8";
	/**
	 * The initial 0 is replaced in onCreate by the intent value, which defaults to -1. Values 1, 2
	 * and 3 tie this page to different screens in closeRelatedPages; any other value finishes only
	 * this page.
	 */
	private int type = 0;
	private boolean contractMode = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_load_html);
		ButterKnife.bind(this);
		Intent intent = getIntent();
		html = intent.getStringExtra("html");
		url = intent.getStringExtra("url");
		type = intent.getIntExtra("type", -1);
		contractMode = intent.getBooleanExtra("isContract", false);
		initWebView();
		initActionBar(this);
		initBackButton();
	}

	private void initWebView() {
		webSettings = webView.getSettings();
		webSettings.setJavaScriptEnabled(true);
		webSettings.setAppCacheEnabled(true);
		webSettings.setDomStorageEnabled(true);
		webSettings.setSupportZoom(true);
		webSettings.setDisplayZoomControls(false);
		webSettings.setBuiltInZoomControls(true);
		if(contractMode){
			webSettings.setUseWideViewPort(true);
			webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
		}
		webSettings.setLoadWithOverviewMode(true);
		webSettings.setCacheMode(WebSettings.LOAD_DEFAULT);
		webView.setWebViewClient(new WebViewClient() {
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				// Every link is loaded inside this WebView instead of being handed to another app.
				view.loadUrl(url);
				return true;
			}

			@Override
			public void onPageStarted(WebView view, String url, Bitmap favicon) {
				super.onPageStarted(view, url, favicon);
				if (url != null) {
					// Only the text right after the first "=" is compared. For "x?action=recharge"
					// the parts are "x?action" and "recharge", which matches. For "a=invest&b=1"
					// the second part is "invest&b", which does not match.
					String[] urlList = url.split("=");
					if (urlList.length >= 2) {
						if (urlList[1].equals("recharge") || urlList[1].equals("withdraw") || urlList[1].equals("forgetpwd") ||
								urlList[1].equals("modifypwd") || urlList[1].equals("setpwd") || urlList[1].equals("invest")) {
							// A match closes this page and its related screens as soon as that
							// page starts loading.
							closeRelatedPages(true);
						}
					}
				}
			}
		});
		webView.setWebChromeClient(new WebChromeClient() {
			@Override
			public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
				return super.onJsAlert(view, url, message, result);
			}

			@Override
			public void onProgressChanged(WebView view, int newProgress) {
				// progressBar is null after ButterKnife.unbind, hence the check.
				if (progressBar != null) {
					if (newProgress < 100) {
						progressBar.setVisibility(View.VISIBLE);
						progressBar.setProgress(newProgress);
					} else {
						progressBar.setVisibility(View.GONE);
					}
				}
			}

			@Override
			public void onReceivedTitle(WebView view, String title) {
				super.onReceivedTitle(view, title);
				setBarTitle(title);
			}
		});
		// A non-empty html extra takes precedence over url.
		if (html != null && !html.equals("")) {
			webView.loadDataWithBaseURL(null, html, mimeType, encoding, null);
		} else {
			webView.loadUrl(url);
		}
	}

	public void initBackButton() {
		leftLayout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				closeRelatedPages(true);
			}
		});
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The key event is still passed to super after closeRelatedPages has run.
		if (keyCode == event.KEYCODE_BACK) {
			closeRelatedPages(true);
		}
		return super.onKeyDown(keyCode, event);
	}

	/****************************
	 * 关闭相关activity
	 ***************************/
	public void closeRelatedPages(boolean withSelf) {
		// Case 1 finishes this page, the confirm-investment page and the project-details page.
		// Cases 2 and 3 finish the recharge or withdrawal page, and this page only when withSelf
		// is true. The other screens are reached through their static instance fields, which must
		// be set when this runs.
		switch (type) {
			case 1:
				finish();
				ConfirmInvestmentActivity.instance.finish();
				ProjectDetailsActivity.currentInstance.finish();
				break;

			case 2:
				if(withSelf){
					finish();
				}
				RechargeActivity.currentInstance.finish();
				break;
			case 3:
				if(withSelf){
					finish();
				}
				WithdrawalsActivity.instance.finish();
				break;
			default:
				finish();
				break;
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		ButterKnife.unbind(this);
	}

	@Override
	public void setupViews() {

	}
}
