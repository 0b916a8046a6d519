// Stand-in for the Flurry Ads SDK (com.flurry.android.ads.FlurryAdNativeAsset), written from the
// app's callers.
package com.flurry.android.ads;

import android.view.View;

/**
 * One part of a native ad. The stand-in's FlurryAdNative has no assets, so none is ever made;
 * the type exists for the callers.
 */
public class FlurryAdNativeAsset {

	private FlurryAdNativeAsset() {
	}

	public String getValue() {
		return null;
	}

	public void loadAssetIntoView(View view) {
	}
}
