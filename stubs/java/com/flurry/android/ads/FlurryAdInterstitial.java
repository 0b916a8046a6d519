// Stand-in for the Flurry Ads SDK (com.flurry.android.ads.FlurryAdInterstitial), written from the
// app's callers.
package com.flurry.android.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

/**
 * An interstitial ad that never has an ad: every fetch answers onError(FETCH) on the main thread,
 * after the call has returned.
 */
public class FlurryAdInterstitial {

	private FlurryAdInterstitialListener listener;

	public FlurryAdInterstitial(Context context, String adSpace) {
	}

	public void setListener(FlurryAdInterstitialListener listener) {
		this.listener = listener;
	}

	public void fetchAd() {
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			public void run() {
				if (listener != null) {
					listener.onError(FlurryAdInterstitial.this, FlurryAdErrorType.FETCH, FlurryAdBanner.NO_AD);
				}
			}
		});
	}

	public void displayAd() {
	}

	/**
	 * Drops the listener, so an answer still on its way is not delivered.
	 */
	public void destroy() {
		listener = null;
	}
}
