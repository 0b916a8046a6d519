// Stand-in for the Flurry Ads SDK (com.flurry.android.ads.FlurryAdNative), written from the app's
// callers.
package com.flurry.android.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

/**
 * A native ad that never has an ad: every fetch answers onError(FETCH) on the main thread, after
 * the call has returned. It is never ready and has no assets.
 */
public class FlurryAdNative {

	private FlurryAdNativeListener listener;

	public FlurryAdNative(Context context, String adSpace) {
	}

	public void setListener(FlurryAdNativeListener listener) {
		this.listener = listener;
	}

	public void fetchAd() {
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			public void run() {
				if (listener != null) {
					listener.onError(FlurryAdNative.this, FlurryAdErrorType.FETCH, FlurryAdBanner.NO_AD);
				}
			}
		});
	}

	public boolean isReady() {
		return false;
	}

	/**
	 * Always null: there is no ad, so there are no assets.
	 */
	public FlurryAdNativeAsset getAsset(String assetName) {
		return null;
	}

	public void setTrackingView(View view) {
	}

	public void removeTrackingView() {
	}

	/**
	 * Drops the listener, so an answer still on its way is not delivered.
	 */
	public void destroy() {
		listener = null;
	}
}
