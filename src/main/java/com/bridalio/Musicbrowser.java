/*
 * Shows a mobile music site in a full-screen WebView that keeps link clicks and the Back key
 * inside its own page history, with an ad banner at the bottom. onCreate builds the views once
 * through Init. onStart creates a fresh Flurry banner, starts a Flurry session and loads an AdMob
 * banner that stays hidden, and bannerAdListener switches between the two as the Flurry fetch
 * succeeds or fails. onStop ends the session and destroys that banner, and onDestroy releases the
 * WebView.
 */
package com.bridalio;

import android.app.Activity;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.flurry.android.FlurryAgent;
import com.flurry.android.ads.FlurryAdBanner;
import com.flurry.android.ads.FlurryAdBannerListener;
import com.flurry.android.ads.FlurryAdErrorType;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.dalratia.R;

public class Musicbrowser extends Activity implements View.OnClickListener {

	private TextView backText;

	private WebView web;

	public static String TAG = "Musicbrowser";

	private AdView adView;
	private FlurryAdBanner mFlurryAdBanner = null;
	private FrameLayout mBanner;
	private String adSpace = "GIL_AND_BANNER_BOTTOM";

	@Override
	public void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);

		// requestWindowFeature must run before setContentView, or Android throws.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.musicbrowser);
		Init();
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
		finish();
	}

	private void Init() {
		backText = (TextView) findViewById(R.id.backText);
		backText.setOnClickListener(this);

		mBanner = (FrameLayout) findViewById(R.id.banner);
		adView = (AdView) findViewById(R.id.adView);

		web = (WebView) findViewById(R.id.musicbrowserWeb);

		// The client sends every link back into this WebView, so pages never open in an outside
		// browser.
		web.setWebViewClient(new myWebClient());
		// A WebView has JavaScript off by default, so it is switched on here for the loaded pages.
		web.getSettings().setJavaScriptEnabled(true);

		// The same start page is loaded on each creation, and no page state is restored from
		// savedInstanceState.
		web.loadUrl("http://mobile.livemixtapes.com/main.php");
	}
	public class myWebClient extends WebViewClient {

		@Override
		public void onPageStarted(WebView view, String url, Bitmap favicon) {

			super.onPageStarted(view, url, favicon);

		}

		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url) {

			// Keep navigation inside this WebView
			view.loadUrl(url);

			// Returning true tells the WebView the load was already handled, so it doesn't load
			// the URL a second time.
			return true;

		}

		@Override
		public void onPageFinished(WebView view, String url) {

			super.onPageFinished(view, url);

		}

	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {

		// Back walks the page history first: after two links, two presses return to the start
		// page, and a third goes to super and leaves the screen.
		if ((keyCode == KeyEvent.KEYCODE_BACK) && web.canGoBack()) {
			web.goBack();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	public void onStart() {
		
		super.onStart();
		// A new banner is built on every start because onStop destroys the previous one.
		mFlurryAdBanner = new FlurryAdBanner(this, mBanner, adSpace);
		mFlurryAdBanner.setListener(bannerAdListener);
		AdRequest adRequest = new AdRequest.Builder().build();
		adView.loadAd(adRequest);
		// The AdMob ad loads now but stays hidden until the Flurry listener reports an error.
		adView.setVisibility(View.GONE);
		
		FlurryAgent.onStartSession(this);
		
		// The result comes back through bannerAdListener: onFetched displays the Flurry ad, and
		// onError reveals AdMob.
		mFlurryAdBanner.fetchAndDisplayAd();
		
	}

	@Override
	public void onStop() {
		
		super.onStop();
		FlurryAgent.onEndSession(this);
		mFlurryAdBanner.destroy();
		
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		web.destroy();
	}

	// Shows the AdMob banner only when the Flurry banner fails
	FlurryAdBannerListener bannerAdListener = new FlurryAdBannerListener()
	{

		@Override
		public void onAppExit(FlurryAdBanner arg0) {
			
		}

		@Override
		public void onClicked(FlurryAdBanner arg0) {
			
		}

		@Override
		public void onCloseFullscreen(FlurryAdBanner arg0) {
			
		}

		@Override
		public void onError(FlurryAdBanner arg0, FlurryAdErrorType arg1,
				int arg2) {
			adView.setVisibility(View.VISIBLE);
		}

		@Override
		public void onFetched(FlurryAdBanner arg0) {
			mFlurryAdBanner.displayAd();
			adView.setVisibility(View.GONE);
		}

		@Override
		public void onRendered(FlurryAdBanner arg0) {
		}

		@Override
		public void onShowFullscreen(FlurryAdBanner arg0) {
			
		}

		@Override
		public void onVideoCompleted(FlurryAdBanner arg0) {
			
		}
	}; 

	@Override
	public void onClick(View v) {

		switch (v.getId()) {
		case R.id.backText: {
			finish();
		}
			break;
		default:
			break;
		}
	}
}
