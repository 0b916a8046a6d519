// Stand-in for the Flurry Ads SDK (com.flurry.android.ads.FlurryAdErrorType), written from the
// app's callers.
package com.flurry.android.ads;

/**
 * What an ad error is about; the stand-in only ever reports failed fetches.
 */
public enum FlurryAdErrorType {
	FETCH
}
