/*
 * Keeps a small pool of Flurry native ads ready and hands them out by list position. prefetchAds
 * stores the context weakly and starts one fetch. Each result reaches onFetched or onFetchFailed
 * through the listener; those methods pool or destroy the ad and start another fetch while the
 * pool holds fewer than five ads and fewer than three fetches have failed in a row. getAdForIndex
 * binds pooled ads to indexes and also tops up the pool. refreshAds drops those bindings, and
 * destroyAllAds also empties the pool and the in-flight list and discards the singleton. The
 * synchronized methods share one lock over all the lists.
 */
package com.bridalio.utils;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.flurry.android.ads.FlurryAdErrorType;
import com.flurry.android.ads.FlurryAdNative;
import com.flurry.android.ads.FlurryAdNativeAsset;
import com.flurry.android.ads.FlurryAdNativeListener;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class GeminiAdFetcher {

	private static final String kLogTag = GeminiAdFetcher.class.getSimpleName();
	private static GeminiAdFetcher mInstance;
	private static final int PREFETCHED_ADS_SIZE = 5;
	private static final int MAX_FETCH_ATTEMPT = 3;
	/**
	 * Usable ads not yet bound to any index, taken oldest first.
	 */
	private List<FlurryAdNative> mPrefetchedAdList = new ArrayList<FlurryAdNative>();
	/**
	 * Ads whose fetch has started but not completed, kept so they can be destroyed on failure or
	 * teardown.
	 */
	private List<FlurryAdNative> mFetchingAdsList = new ArrayList<FlurryAdNative>();
	/**
	 * Lets the same index get the same ad object on every call until refreshAds clears it.
	 */
	private Map<Integer, FlurryAdNative> adMapAtIndex = new HashMap<Integer, FlurryAdNative>();
	/**
	 * Starts out empty, so fetchAd does nothing until prefetchAds supplies a context.
	 */
	private WeakReference<Context> mContext = new WeakReference<Context>(null);
	/**
	 * Consecutive fetch failures; reset by a successful fetch or by refreshAds.
	 */
	private int fetchFailCount = 0;

	public static GeminiAdFetcher getInstance() {
		// After destroyAllAds sets mInstance to null, the next call builds a fresh fetcher with
		// empty lists and no context.
		if (mInstance == null) {
			mInstance = new GeminiAdFetcher();
		}
		return mInstance;
	}

	private GeminiAdFetcher() {

	}

	/**
	 * Returns null when the index has no ad and the pool is empty. For example, the first call for
	 * index 3 takes the pool's head, and later calls for 3 return that same ad.
	 */
	public synchronized FlurryAdNative getAdForIndex(int index) {
		FlurryAdNative adNative = adMapAtIndex.get(index);

		if (adNative == null && mPrefetchedAdList.size() > 0) {
			adNative = mPrefetchedAdList.remove(0);
			if (adNative != null) {
				adMapAtIndex.put(index, adNative);
			}
		}

		ensurePrefetchAd();
		return adNative;
	}

	public void prefetchAds(Context context) {
		mContext = new WeakReference<Context>(context);
		fetchAd();
	}

	private synchronized void fetchAd() {
		Context context = mContext.get();
		if (context != null) {
			Log.i(kLogTag, "Fetching Ad now");
			// A new ad object is created per fetch; the listener is attached before fetchAd so its
			// result is routed back here.
			FlurryAdNative flurryAdNative = new FlurryAdNative(context, NativeAdApplication.FLURRY_ADSPACE);
			flurryAdNative.setListener(listener);
			mFetchingAdsList.add(flurryAdNative);
			flurryAdNative.fetchAd();
		} else {
			Log.i(kLogTag, "Context is null, not fetching Ad");
		}
	}

	private synchronized void ensurePrefetchAd() {
		if (mPrefetchedAdList.size() < PREFETCHED_ADS_SIZE
				&& fetchFailCount < MAX_FETCH_ATTEMPT) {
			fetchAd();
		}
	}

	private synchronized void onFetched(FlurryAdNative ad) {
		// Ads that lack either image are not pooled, and are destroyed as nothing else holds them.
		if (canUseThisAd(ad)) {
			mPrefetchedAdList.add(ad);
		} else if (ad != null) {
			ad.destroy();
		}

		if (mFetchingAdsList.contains(ad)) {
			mFetchingAdsList.remove(ad);
		}

		// With the streak reset, two failures followed by a success allow three more failures
		// before ensurePrefetchAd stops fetching.
		fetchFailCount = 0;
		ensurePrefetchAd();
	}

	private synchronized void onFetchFailed(FlurryAdNative ad) {
		// Only ads this fetcher started are destroyed here.
		if (mFetchingAdsList.contains(ad)) {
			ad.destroy();
			mFetchingAdsList.remove(ad);
		}

		++fetchFailCount;
		ensurePrefetchAd();
	}

	// An ad is usable only if both its normal and HQ images are present.
	private boolean canUseThisAd(FlurryAdNative adNative) {
		if (adNative != null) {
			FlurryAdNativeAsset adHqNativeAsset = adNative
					.getAsset("secHqImage");
			FlurryAdNativeAsset adNativeAsset = adNative
					.getAsset("secImage");
			if (adNativeAsset != null
					&& !TextUtils.isEmpty(adNativeAsset.getValue())
					&& adHqNativeAsset != null
					&& !TextUtils.isEmpty(adHqNativeAsset.getValue())) {
				return true;
			}
		}
		return false;
	}

	/**
	 * Destroys only index-bound ads; pooled and in-flight ads survive, so later getAdForIndex
	 * calls draw new ads from the pool. No fetch is started here.
	 */
	public synchronized void refreshAds() {
		for (FlurryAdNative ad : adMapAtIndex.values()) {
			ad.destroy();
		}
		fetchFailCount = 0;
		adMapAtIndex.clear();
		Log.i(kLogTag, "refreshAd " + adMapAtIndex.size() + " prefetch "
				+ mPrefetchedAdList.size() + " fetching "
				+ mFetchingAdsList.size());
	}

	public synchronized void destroyAllAds() {
		refreshAds();

		for (FlurryAdNative ad : mPrefetchedAdList) {
			ad.destroy();
		}
		mPrefetchedAdList.clear();

		for (FlurryAdNative ad : mFetchingAdsList) {
			ad.destroy();
		}
		mFetchingAdsList.clear();

		Log.i(kLogTag, "destroyAllAds adList " + adMapAtIndex.size()
				+ " pre-fetched " + mPrefetchedAdList.size() + " fetched "
				+ mFetchingAdsList.size());
		// With the context cleared, any later fetch attempt by this instance only logs and
		// returns.
		mContext.clear();
		mInstance = null;

	}

	FlurryAdNativeListener listener = new FlurryAdNativeListener() {

		@Override
		public void onFetched(FlurryAdNative adNative) {
			Log.i(kLogTag, "onFetched");
			GeminiAdFetcher.this.onFetched(adNative);
		}

		@Override
		public void onError(FlurryAdNative adNative,
				FlurryAdErrorType adErrorType, int errorCode) {

			// Errors of other types are ignored: they neither count as failures nor trigger
			// another fetch.
			if (adErrorType.equals(FlurryAdErrorType.FETCH)) {
				Log.i(kLogTag, "onFetchFailed " + errorCode);
				GeminiAdFetcher.this.onFetchFailed(adNative);
			}
		}

		@Override
		public void onShowFullscreen(FlurryAdNative adNative) {
			Log.i(kLogTag, "onShowFullscreen ");

		}

		@Override
		public void onCloseFullscreen(FlurryAdNative adNative) {
			Log.i(kLogTag, "onCloseFullscreen ");

		}

		@Override
		public void onClicked(FlurryAdNative adNative) {
			Log.i(kLogTag, "onClicked ");

		}

		@Override
		public void onAppExit(FlurryAdNative adNative) {
			Log.i(kLogTag, "onAppExit ");

		}

		@Override
		public void onImpressionLogged(FlurryAdNative adNative) {

		}
	};

}
