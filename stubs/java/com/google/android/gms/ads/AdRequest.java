// Stand-in for Google Mobile Ads (com.google.android.gms.ads.AdRequest), written from the app's
// callers.
package com.google.android.gms.ads;

/**
 * An ad request with no options, made through its Builder.
 */
public class AdRequest {

	private AdRequest() {
	}

	public static class Builder {

		public AdRequest build() {
			return new AdRequest();
		}
	}
}
