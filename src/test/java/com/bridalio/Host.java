package com.bridalio;

import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.Application;
import android.app.Service;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import site.MixtapeSite;

/**
 * The host's part that Android does and Robolectric leaves to the caller: the site stand-in behind the
 * JVM's HTTP proxy, media info for MediaPlayer, started services built and reported as running, and
 * the main looper run while background work finishes.
 */
public final class Host {

	public static final MixtapeSite site;
	private static final List<ActivityManager.RunningServiceInfo> running = new ArrayList<>();

	static {
		try {
			// Runs once per class load, so every test shares one site.
			site = MixtapeSite.start();
		} catch (IOException e) {
			throw new IllegalStateException(e);
		}
		// Plain HTTP from the JVM goes through the site as a proxy, so the app's own host names
		// are answered there.
		System.setProperty("http.proxyHost", "127.0.0.1");
		System.setProperty("http.proxyPort", String.valueOf(site.port()));
	}

	private Host() {}

	/** Called at the start of each test: Robolectric resets its shadows between tests. */
	public static void setUp() {
		// Robolectric resets the ActivityManager shadow between tests, but this static list
		// outlives them, so it is cleared here.
		running.clear();
		// Every data source reports a 180000 ms (3 min) duration and no preparation delay.
		ShadowMediaPlayer.setMediaInfoProvider(ds -> new ShadowMediaPlayer.MediaInfo(180000, 0));
	}

	public static Application app() {
		return RuntimeEnvironment.getApplication();
	}

	/** Builds every service started so far, as Android would, and reports it as running. */
	public static void startServices() {
		Intent intent;
		while ((intent = shadowOf(app()).getNextStartedService()) != null) {
			try {
				@SuppressWarnings("unchecked")
				Class<? extends Service> cls = (Class<? extends Service>) Class.forName(intent.getComponent().getClassName());
				// Create, then onStartCommand with flags 0 and start id 1, as Android does for a
				// first start.
				Robolectric.buildService(cls, intent).create().startCommand(0, 1);
				ActivityManager.RunningServiceInfo info = new ActivityManager.RunningServiceInfo();
				info.service = new ComponentName(app(), cls);
				running.add(info);
				ActivityManager am = (ActivityManager) app().getSystemService(Context.ACTIVITY_SERVICE);
				// setServices replaces the whole reported list, so the full list is passed each
				// time.
				shadowOf(am).setServices(running);
			} catch (ClassNotFoundException e) {
				throw new IllegalStateException(e);
			}
		}
	}

	/** Runs the main looper and starts services until the condition holds, or fails after 15 s. */
	public static void await(BooleanSupplier condition) {
		// The condition is checked before the deadline, so one that holds on the last round still
		// passes.
		long end = System.currentTimeMillis() + 15000;
		while (true) {
			// The looper runs first, so work posted to the main thread is done before the
			// condition is read.
			shadowOf(Looper.getMainLooper()).idle();
			startServices();
			if (condition.getAsBoolean()) {
				return;
			}
			if (System.currentTimeMillis() > end) {
				throw new AssertionError("timed out waiting");
			}
			try {
				// The pause gives background download threads time to move on.
				Thread.sleep(20);
			} catch (InterruptedException e) {
				throw new IllegalStateException(e);
			}
		}
	}

	/** The next activity started, as an Intent (null if none). */
	public static Intent nextActivity() {
		return shadowOf(app()).getNextStartedActivity();
	}

	/** The texts of the shown TextViews (buttons included) under a view, in layout order. */
	public static List<String> texts(View view) {
		List<String> out = new ArrayList<>();
		collect(view, out);
		return out;
	}

	private static void collect(View view, List<String> out) {
		// A hidden or gone view is skipped, along with all of its children.
		if (view.getVisibility() != View.VISIBLE) {
			return;
		}
		if (view instanceof TextView) {
			String text = ((TextView) view).getText().toString().trim();
			if (!text.isEmpty()) {
				out.add(text);
			}
		}
		if (view instanceof ViewGroup) {
			ViewGroup group = (ViewGroup) view;
			for (int i = 0; i < group.getChildCount(); i++) {
				collect(group.getChildAt(i), out);
			}
		}
	}

	/** Drops every service stopped so far (stopService / stopSelf) from the running list, as Android would. */
	public static void dropStoppedServices() {
		Intent intent;
		while ((intent = shadowOf(app()).getNextStoppedService()) != null) {
			String name = intent.getComponent().getClassName();
			// Removes every entry of that class, since running services are tracked by class name.
			running.removeIf(info -> info.service.getClassName().equals(name));
			ActivityManager am = (ActivityManager) app().getSystemService(Context.ACTIVITY_SERVICE);
			shadowOf(am).setServices(running);
		}
	}
}
