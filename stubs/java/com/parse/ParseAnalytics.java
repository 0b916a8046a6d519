// Stand-in for the Parse Android SDK (com.parse.ParseAnalytics), written from the app's callers.
package com.parse;

import android.content.Intent;

/**
 * Analytics are not recorded by the stand-in.
 */
public class ParseAnalytics {

	public static void trackAppOpened(Intent intent) {
	}
}
