package com.bridalio.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.util.Log;
import android.widget.ImageView;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Loads images from URLs into ImageViews off the main thread, for the native ad rows. It uses
 * NativeAdApplication's background and main thread handlers (so downloads go through its HTTP
 * cache), or handlers of its own when the application is not a NativeAdApplication.
 */
public class ImageLoader {

	private static final String LOG_TAG = ImageLoader.class.getSimpleName();
	/**
	 * One instance per process; the context passed to getInstance is not used.
	 */
	private static ImageLoader sInstance;

	private final Handler mBackgroundThreadHandler;
	private final Handler mMainThreadHandler;

	private ImageLoader() {
		NativeAdApplication application = NativeAdApplication.getInstance();
		if (application != null) {
			mBackgroundThreadHandler = application.getBackgroundThreadHandler();
			mMainThreadHandler = application.getMainThreadHandler();
		} else {
			// The thread is never quit; it serves the single instance for the life of the process.
			HandlerThread thread = new HandlerThread(LOG_TAG);
			thread.start();
			mBackgroundThreadHandler = new Handler(thread.getLooper());
			mMainThreadHandler = new Handler(Looper.getMainLooper());
		}
	}

	/**
	 * Synchronized so two threads cannot each build an instance, and with it a second thread.
	 */
	public static synchronized ImageLoader getInstance(Context context) {
		if (sInstance == null) {
			sInstance = new ImageLoader();
		}
		return sInstance;
	}

	/**
	 * Downloads and decodes the image, then sets it only if the view's tag still equals url: a
	 * recycled row may have been given another image meanwhile. On failure the view is left as
	 * it is.
	 */
	public void displayImage(final String url, final ImageView imageView) {
		mBackgroundThreadHandler.post(new Runnable() {
			@Override
			public void run() {
				final Bitmap bitmap = downloadBitmap(url);
				if (bitmap == null) {
					return;
				}
				mMainThreadHandler.post(new Runnable() {
					@Override
					public void run() {
						// Callers must set the view's tag to url before calling; a view with a
						// null tag never gets the image.
						if (url.equals(imageView.getTag())) {
							imageView.setImageBitmap(bitmap);
						}
					}
				});
			}
		});
	}

	private static Bitmap downloadBitmap(String url) {
		HttpURLConnection connection = null;
		try {
			connection = (HttpURLConnection) new URL(url).openConnection();
			// HttpURLConnection throws here for HTTP error responses, which ends in the catch
			// below. decodeStream returns null for undecodable data, and displayImage treats that
			// null as failure.
			InputStream inputStream = connection.getInputStream();
			try {
				return BitmapFactory.decodeStream(inputStream);
			} finally {
				inputStream.close();
			}
		} catch (Exception e) {
			Log.w(LOG_TAG, "Could not load " + url + ": " + e);
			return null;
		} finally {
			if (connection != null) {
				// Runs on success and on failure alike.
				connection.disconnect();
			}
		}
	}
}
