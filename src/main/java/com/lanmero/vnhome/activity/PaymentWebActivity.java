/*
 * Loads the address passed in the PUT_HTML extra into a WebView with JavaScript enabled, and shows
 * a progress bar until loading reaches 100. Each finished page is checked for a return URL that
 * carries a response code. Code 00 shows a success dialog, and for the two listed payment types it
 * returns result 600 and closes. Any other code shows a failure dialog that closes the screen. The
 * lifecycle overrides pause, resume and destroy the WebView together with the activity.
 */
package com.lanmero.vnhome.activity;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.lanmero.vnhome.R;
import com.lanmero.vnhome.activity.base.BaseActivity;
import com.lanmero.vnhome.appinterface.IClick;
import com.lanmero.vnhome.appobject.ObjApartments;
import com.lanmero.vnhome.dialog.DialogController;

import me.zhanghai.android.materialprogressbar.MaterialProgressBar;

public class PaymentWebActivity extends BaseActivity {
	private MaterialProgressBar progressBar;
	private WebView mWebView;
	private PaymentWebActivity mAct;
	/**
	 * The address passed to loadUrl, read from PUT_HTML.
	 */
	private String html_value = "";
	/**
	 * Payment type that decides whether the success dialog returns result 600.
	 */
	private String TYPE_PAYMENT = "";
	private ObjApartments apartment = null;

	@Override
	public int viewId() {
		return R.layout.activity_payment_web;
	}

	@Override
	public void preView() {
		mAct = this;
		setActionBarTitle(R.string.title_payment);
		setClickBackButton();
	}

	@Override
	public void fillView() {
		Bundle extras = getIntent().getExtras();
		// Without extras, the fields keep their initial values.
		if (extras != null) {
			html_value = extras.getString("PUT_HTML");
			TYPE_PAYMENT = extras.getString("PUT_PAYMENT_TYPE");
			apartment = mGson.fromJson(extras.getString("PUT_MEMBER_APARTMENT_ID"), ObjApartments.class);
		}
		progressBar = (MaterialProgressBar) findViewById(R.id.progressbar);
		mWebView = (WebView) findViewById(R.id.webView);
		mWebView.setWebChromeClient(new WebChromeClient() {
			@Override
			public void onProgressChanged(WebView view, int newProgress) {

				// The bar stays visible for any progress below 100.
				if (newProgress != 100) {
					progressBar.setVisibility(View.VISIBLE);
				} else {
					progressBar.setVisibility(View.GONE);
				}
			}
		});
		mWebView.setWebViewClient(new WebViewClient() {
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				// Loads every link in this same WebView; returning true tells the WebView the app
				// has handled the navigation.
				view.loadUrl(url);
				return true;
			}

			@Override
			public void onPageFinished(WebView view, String url) {
				// The pattern needs receipt/return-url followed later by &vnp_ResponseCode; for
				// example, .../receipt/return-url?a=1&vnp_ResponseCode=24 matches and falls to the
				// failure branch because it lacks =00.
				if (url.matches(".*receipt/return-url.*&vnp_ResponseCode.*")) {
					if (url.contains("vnp_ResponseCode=00")) {

						DialogController.successPayment(mAct, new IClick() {
							@Override
							public void onClick() {
								// For other payment types, dismissing the success dialog leaves
								// this screen open.
								if (TYPE_PAYMENT.equals("TYPE_PAYMENT_FOR_BQL")|| TYPE_PAYMENT.equals("TYPE_PAYMENT_TOTAL_BILL")) {
									// 600 is the result code that PaymentForBQLActivity checks
									// before reloading.
									setResult(600);
									finish();
								}
							}
						});
					} else {
						DialogController.errorPaymentFailed(mAct, new IClick() {
							@Override
							public void onClick() {
								finish();
							}
						});
					}
				}
			}

			@Override
			public void onLoadResource(WebView view, String url) {}
		});

		mWebView.getSettings().setJavaScriptEnabled(true);
		mWebView.loadUrl(html_value);
		// pauseTimers acts on every WebView in the process, so timers are resumed here as well as
		// in onResume.
		mWebView.resumeTimers();
		mWebView.onResume();
	}

	@Override
	public void onPause() {
		if (mWebView != null) {
			// Pauses this view and all WebView timers while hidden; onResume resumes them when
			// the screen returns.
			mWebView.onPause();
			mWebView.pauseTimers();
		}
		super.onPause();
	}

	@Override
	public void onResume() {
		super.onResume();
		if (mWebView != null) {
			mWebView.resumeTimers();
			mWebView.onResume();
		}
	}

	@Override
	protected void onDestroy() {
		if (mWebView != null) {
			// Nulling the field makes the null checks in onPause and onResume skip a destroyed
			// view.
			mWebView.destroy();
			mWebView = null;
		}
		super.onDestroy();
	}
}
