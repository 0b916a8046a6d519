// Stand-in for the Flurry Analytics SDK (com.flurry.android.FlurryAgent), written from the app's
// callers; see shared/BUILD.md "Outside libraries: why stand-ins".
package com.flurry.android;

import android.content.Context;

/**
 * Analytics sessions of the stand-in: nothing is recorded or sent.
 */
public class FlurryAgent {

	public static void setLogEnabled(boolean enabled) {
	}

	public static void init(Context context, String apiKey) {
	}

	public static void onStartSession(Context context) {
	}

	public static void onEndSession(Context context) {
	}
}
