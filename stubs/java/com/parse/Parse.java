// Stand-in for the Parse Android SDK (com.parse.Parse), written from the app's callers; see
// shared/BUILD.md "Outside libraries: why stand-ins".
package com.parse;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

/**
 * Entry point of the stand-in. The store lives in the process and needs no set-up, so initialize
 * may be called any number of times, or never.
 */
public class Parse {

	public static void initialize(Context context, String applicationId, String clientKey) {
	}

	/**
	 * Every callback of the stand-in is delivered through here, on the main thread, after the
	 * calling code has returned, as a network answer would be.
	 */
	static void deliver(Runnable callback) {
		new Handler(Looper.getMainLooper()).post(callback);
	}
}
