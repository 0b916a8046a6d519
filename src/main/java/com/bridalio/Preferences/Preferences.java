/*
 * Saves and loads single named settings, each write committed before the method returns.
 */
package com.bridalio.Preferences;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Static access to the app's one private SharedPreferences file. A missing key reads as "", 0 or
 * false, never null.
 */
public class Preferences {

	/**
	 * Every method opens this one name, so a value written through any setter is read by all
	 * getters; renaming it would hide settings already saved.
	 */
	private static final String PREFS_NAME = "dalratia";

	private static SharedPreferences getPrefs(Context context) {
		return context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
	}

	public static String getPreference(Context context, String key) {
		return getPrefs(context).getString(key, "");
	}

	public static void setPreference(Context context, String key, String value) {
		// commit stores the change before returning, so a read right after sees it; its success
		// result is not passed on.
		getPrefs(context).edit().putString(key, value).commit();
	}

	public static void setPreference(Context context, String key, boolean value) {
		getPrefs(context).edit().putBoolean(key, value).commit();
	}

	public static int getPreference_int(Context context, String key) {
		// A stored 0 cannot be told apart from a missing key.
		return getPrefs(context).getInt(key, 0);
	}

	public static void setPreference_int(Context context, String key, int value) {
		getPrefs(context).edit().putInt(key, value).commit();
	}

	public static boolean getPreference_boolean(Context context, String key) {
		return getPrefs(context).getBoolean(key, false);
	}

	public static void removePreference(Context context, String key) {
		getPrefs(context).edit().remove(key).commit();
	}
}
