// Stand-in for the Flurry Ads SDK (com.flurry.android.ads.FlurryAdInterstitialListener), written
// from the app's callers.
package com.flurry.android.ads;

/**
 * Events of an interstitial ad. With the stand-in only onError is ever called.
 */
public interface FlurryAdInterstitialListener {

	void onFetched(FlurryAdInterstitial adInterstitial);

	void onRendered(FlurryAdInterstitial adInterstitial);

	void onDisplay(FlurryAdInterstitial adInterstitial);

	void onClose(FlurryAdInterstitial adInterstitial);

	void onAppExit(FlurryAdInterstitial adInterstitial);

	void onClicked(FlurryAdInterstitial adInterstitial);

	void onVideoCompleted(FlurryAdInterstitial adInterstitial);

	void onError(FlurryAdInterstitial adInterstitial, FlurryAdErrorType adErrorType, int errorCode);
}
