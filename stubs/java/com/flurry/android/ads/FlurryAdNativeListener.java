// Stand-in for the Flurry Ads SDK (com.flurry.android.ads.FlurryAdNativeListener), written from
// the app's callers. It declares exactly the seven methods that GeminiAdFetcher implements.
package com.flurry.android.ads;

/**
 * Events of a native ad. With the stand-in only onError is ever called.
 */
public interface FlurryAdNativeListener {

	void onFetched(FlurryAdNative adNative);

	void onShowFullscreen(FlurryAdNative adNative);

	void onCloseFullscreen(FlurryAdNative adNative);

	void onAppExit(FlurryAdNative adNative);

	void onClicked(FlurryAdNative adNative);

	void onImpressionLogged(FlurryAdNative adNative);

	void onError(FlurryAdNative adNative, FlurryAdErrorType adErrorType, int errorCode);
}
