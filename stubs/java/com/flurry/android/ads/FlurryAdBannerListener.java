// Stand-in for the Flurry Ads SDK (com.flurry.android.ads.FlurryAdBannerListener), written from
// the app's callers.
package com.flurry.android.ads;

/**
 * Events of a banner ad. With the stand-in only onError is ever called.
 */
public interface FlurryAdBannerListener {

	void onFetched(FlurryAdBanner adBanner);

	void onRendered(FlurryAdBanner adBanner);

	void onShowFullscreen(FlurryAdBanner adBanner);

	void onCloseFullscreen(FlurryAdBanner adBanner);

	void onAppExit(FlurryAdBanner adBanner);

	void onClicked(FlurryAdBanner adBanner);

	void onVideoCompleted(FlurryAdBanner adBanner);

	void onError(FlurryAdBanner adBanner, FlurryAdErrorType adErrorType, int errorCode);
}
