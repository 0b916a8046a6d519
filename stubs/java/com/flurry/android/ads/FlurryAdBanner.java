// Stand-in for the Flurry Ads SDK (com.flurry.android.ads.FlurryAdBanner), written from the app's
// callers; see shared/BUILD.md "Outside libraries: why stand-ins".
package com.flurry.android.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.ViewGroup;

/**
 * A banner ad that never has an ad: every fetch answers onError(FETCH) on the main thread, after
 * the call has returned, so the app shows its AdMob fallback. Nothing is put into the container.
 */
public class FlurryAdBanner {

	/** The error code passed with "no ad". */
	static final int NO_AD = 1;

	private FlurryAdBannerListener listener;

	public FlurryAdBanner(Context context, ViewGroup container, String adSpace) {
	}

	public void setListener(FlurryAdBannerListener listener) {
		this.listener = listener;
	}

	public void fetchAndDisplayAd() {
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			public void run() {
				if (listener != null) {
					listener.onError(FlurryAdBanner.this, FlurryAdErrorType.FETCH, NO_AD);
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
