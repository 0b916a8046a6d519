/*
 * Sets up app-wide services at startup: it records itself as a static instance, creates a
 * main-thread handler and a background HandlerThread with its own handler, installs a 100 MB HTTP
 * response cache, and initializes Flurry analytics with the API key. getInstance returns null
 * until onCreate has run.
 */
package com.bridalio.utils;

import android.app.Application;
import android.net.http.HttpResponseCache;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.util.Log;

import com.flurry.android.FlurryAgent;

import java.io.File;
import java.io.IOException;

public class NativeAdApplication extends Application {

	private static NativeAdApplication sApplication;
	private static String LOG_TAG = NativeAdApplication.class.getSimpleName();
	private HandlerThread mBackgroundHandlerThread;
	private Handler mMainThreadHandler;
	private Handler mBackgroundThreadHandler;
	/**
	 * FLURRY_ADSPACE is read by GeminiAdFetcher each time it creates a native ad.
	 */
	public static final String FLURRY_APIKEY = "YOUR_FLURRY_API_KEY";
    public static final String FLURRY_ADSPACE = "YOUR_FLURRY_AD_SPACE";
	
	@Override
	public void onCreate() {
		super.onCreate();
		sApplication = this;
		
		mMainThreadHandler = new Handler(Looper.getMainLooper());
		mBackgroundHandlerThread = new HandlerThread(LOG_TAG);
		// The thread must be started before getLooper, which returns null for a thread that is not
		// alive.
		mBackgroundHandlerThread.start();
		mBackgroundThreadHandler = new Handler(mBackgroundHandlerThread.getLooper());
		
		File httpCacheDir = new File(getCacheDir(), "http");
		long httpCacheSize = 100 * 1024 * 1024; // 100 MB
		
		try {
		    // A failed install is only logged, and startup continues without the cache.
		    HttpResponseCache.install(httpCacheDir, httpCacheSize);
		} catch (IOException e) {
			Log.i(LOG_TAG, "HTTP response cache installation failed:" + e);
		}
		
		FlurryAgent.setLogEnabled(true);
		FlurryAgent.init(this, FLURRY_APIKEY);
	}
	
	public static NativeAdApplication getInstance() {
		return sApplication;
	}
	
	@Override
	public Handler getMainThreadHandler() {
		return mMainThreadHandler;
	}

	public Handler getBackgroundThreadHandler() {
	    return mBackgroundThreadHandler;
	}
}
