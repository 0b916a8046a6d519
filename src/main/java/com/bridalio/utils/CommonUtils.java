package com.bridalio.utils;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.AlertDialog;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.IBinder;
import android.view.inputmethod.InputMethodManager;

import com.bridalio.downloads.DownloadService;
import com.bridalio.service.MusicPlayerService;

import java.util.regex.Pattern;

/**
 * Static helpers shared by the screens and services: alerts, network and service checks, the
 * keyboard, e-mail validation and the player's time and progress arithmetic.
 */
public class CommonUtils {

	private static final Pattern EMAIL_PATTERN = Pattern
			.compile("^[A-Za-z0-9._%+-]+@[A-Za-z0-9.-]+\\.[A-Za-z]{2,}$");

	/**
	 * Shows an alert with one OK button that closes it. Nothing is shown when the context is an
	 * activity that is already finishing, since callbacks may arrive after the screen was left.
	 */
	public static void AlertDialogDefault(Context context, String title, String msg) {
		if (context instanceof Activity && ((Activity) context).isFinishing()) {
			return;
		}
		new AlertDialog.Builder(context)
				.setTitle(title)
				.setMessage(msg)
				// A button with no listener dismisses the dialog.
				.setPositiveButton("OK", null)
				.show();
	}

	/**
	 * The alert shown when a mixtape listing, the top mixtapes or a search could not be loaded.
	 * It only informs: the screen stays open.
	 */
	public static void GetDjsAlbumDetailFailed(Context context, String title, String msg) {
		AlertDialogDefault(context, title, msg);
	}

	public static boolean isNetworkAvailable(Context context) {
		ConnectivityManager connectivityManager = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
		// No active network gives null, which counts as offline.
		return networkInfo != null && networkInfo.isConnected();
	}

	/**
	 * True while a download batch is in progress, that is while DownloadService runs.
	 */
	public static boolean isDownloadServiceRunning(Context context) {
		return isServiceRunning(context, DownloadService.class.getName());
	}

	public static boolean isMusicPlayerServiceRunning(Context context) {
		return isServiceRunning(context, MusicPlayerService.class.getName());
	}

	private static boolean isServiceRunning(Context context, String className) {
		ActivityManager activityManager = (ActivityManager) context
				.getSystemService(Context.ACTIVITY_SERVICE);
		for (ActivityManager.RunningServiceInfo service : activityManager
				.getRunningServices(Integer.MAX_VALUE)) {
			if (className.equals(service.service.getClassName())) {
				return true;
			}
		}
		return false;
	}

	public static void closeKeyboard(Context context, IBinder windowToken) {
		InputMethodManager inputMethodManager = (InputMethodManager) context
				.getSystemService(Context.INPUT_METHOD_SERVICE);
		inputMethodManager.hideSoftInputFromWindow(windowToken, 0);
	}

	/**
	 * A plain name@domain.tld check.
	 */
	public static boolean isEmailValid(String email) {
		return EMAIL_PATTERN.matcher(email).matches();
	}

	/**
	 * Formats milliseconds as m:ss, or h:mm:ss from one hour on; 65000 gives "1:05".
	 */
	public static String milliSecondsToTimer(long milliseconds) {
		long hours = milliseconds / (1000 * 60 * 60);
		long minutes = (milliseconds % (1000 * 60 * 60)) / (1000 * 60);
		long seconds = (milliseconds % (1000 * 60)) / 1000;

		String secondsString = seconds < 10 ? "0" + seconds : "" + seconds;
		// Minutes are zero-padded only after an hour; 3725000 gives 1 h, 2 min, 5 s, so "1:02:05".
		if (hours > 0) {
			String minutesString = minutes < 10 ? "0" + minutes : "" + minutes;
			return hours + ":" + minutesString + ":" + secondsString;
		}
		return minutes + ":" + secondsString;
	}

	/**
	 * The played share of the track in percent, for the seek bar; 0 while the duration is
	 * unknown (0).
	 */
	public static int getProgressPercentage(long currentDuration, long totalDuration) {
		if (totalDuration == 0) {
			return 0;
		}
		// The long product avoids int overflow; 30000 of 120000 gives 25. Nothing clamps the
		// result, so a position past totalDuration gives more than 100.
		return (int) (currentDuration * 100 / totalDuration);
	}

	/**
	 * The position in milliseconds that a seek bar progress in percent stands for.
	 */
	public static int progressToTimer(int progress, int totalDuration) {
		// Widened to long before multiplying, since 100 times a duration above about 21 million ms
		// overflows int; 25 of 240000 gives 60000.
		return (int) ((long) progress * totalDuration / 100);
	}
}
