/*
 * Lists recently opened mixtapes, loaded once from TempDB when the view is created. A tap turns
 * into a Tracks fragment pushed onto the host's "tabme" stack. Before the push, the chosen
 * mixtape's title, DJs, thumbnail URL and page URL are written to Preferences, because the pushed
 * fragment is built with no arguments. Back pops the host's fragment stack, and the now-playing
 * label opens MusicPlayer. Each start builds a Flurry banner with the AdView hidden as a fallback,
 * and each stop ends the session and destroys the banner.
 */
package com.bridalio;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.flurry.android.FlurryAgent;
import com.flurry.android.ads.FlurryAdBanner;
import com.flurry.android.ads.FlurryAdBannerListener;
import com.flurry.android.ads.FlurryAdErrorType;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.bridalio.Preferences.Preferences;
import com.bridalio.adapter.RecentMixtapeAdapter;
import com.bridalio.asynctask.CommonAsyncTask;
import com.bridalio.database.Bean.RecentMixtapeBean;
import com.bridalio.database.TempDB;
import com.dalratia.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Fragment listing recently opened dalratia read from TempDB; tapping one opens its tracks in the
 * "tabme" tab stack.
 */
public class RecentMixtape extends Fragment implements
		android.view.View.OnClickListener, android.widget.AdapterView.OnItemClickListener {

	private RecentMixtapeAdapter recentmixtapeadapter;
	private TextView nowplayingText, backText;
	private ProgressDialog mProgressDialog;
	public static String TAG = "RecentMixtape";
	CommonAsyncTask registerUserAsyncTask;
	private TempDB db;
	private ListView mixtapeList;
	/**
	 * Replaced by the TempDB query in Init. Its row order is the order onItemClick indexes with
	 * position.
	 */
	private List<RecentMixtapeBean> recentDalratiaList = new ArrayList<RecentMixtapeBean>();

	//Flurry
	private AdView adView;
	private FrameLayout mBanner;

	private FlurryAdBanner mFlurryAdBanner = null;
	private String adSpace = "GIL_AND_BANNER_BOTTOM";

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		View mView = inflater.inflate(R.layout.recentmixtape, container, false);
		Init(mView);
		return mView;
	}

	@Override
	public void onResume() {
		super.onResume();

		if (Global.isplaying) {
			nowplayingText.setVisibility(View.VISIBLE);
		} else {
			nowplayingText.setVisibility(View.INVISIBLE);
		}
	}

	@Override
	public void onPause() {
		super.onPause();
		// Dismissing here keeps a progress dialog from staying on screen after the fragment leaves
		// the foreground.
		if (mProgressDialog != null && mProgressDialog.isShowing())
			mProgressDialog.dismiss();
	}

	private void Init(View mView) {

		mBanner = (FrameLayout) mView.findViewById(R.id.banner);
		adView = (AdView) mView.findViewById(R.id.adView);

		db = new TempDB(getActivity());

		nowplayingText = (TextView) mView.findViewById(R.id.nowplayingText);
		nowplayingText.setOnClickListener(RecentMixtape.this);

		backText = (TextView) mView.findViewById(R.id.backText);
		backText.setOnClickListener(RecentMixtape.this);

		mixtapeList = (ListView) mView.findViewById(R.id.mixtapeList);
		mixtapeList.setOnItemClickListener(RecentMixtape.this);

		recentDalratiaList = db.GetRecentMixtape();

		recentmixtapeadapter = new RecentMixtapeAdapter(getActivity(),
				recentDalratiaList);
		mixtapeList.setAdapter(recentmixtapeadapter);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// The host must be a MainFragmentActivity, or the cast below throws ClassCastException.
		case R.id.backText:
			((MainFragmentActivity) getActivity()).popFragments();
			break;
		case R.id.nowplayingText:
			startActivity(new Intent(getActivity(), MusicPlayer.class));
			break;
		default:
			break;
		}
	}

	@Override
	public void onItemClick(AdapterView<?> arg0, View arg1, final int position,
			long arg3) {
		// The list is disabled for 1000 ms so a quick second tap cannot push a second Tracks
		// fragment.
		mixtapeList.setEnabled(false);
		Handler handler = new Handler();
		handler.postDelayed(new Runnable() {
			@Override
			public void run() {
				mixtapeList.setEnabled(true);
			}
		}, 1000);


		// These four preference entries are the only data passed to the next screen, and no
		// network check is made before the push. For example, tapping row 0 stores that mixtape's
		// title under "title" and its page URL under "detailurl".
		Preferences.setPreference(getActivity(), "title",
				recentDalratiaList.get(position).getMixtapetitle());
		Preferences.setPreference(getActivity(), "name",
				recentDalratiaList.get(position).getDjs());
		Preferences.setPreference(getActivity(), "url",
				recentDalratiaList.get(position).getMixtapethumburl());
		Preferences.setPreference(getActivity(), "detailurl",
				recentDalratiaList.get(position).getMixtapeurl());
		((MainFragmentActivity) getActivity()).pushFragments("tabme",
				new Tracks(), false, true);
	}

	//Flurry
	@Override
	public void onStart() {
		super.onStart();

		// A new banner is built on every start because onStop destroys the previous one.
		mFlurryAdBanner = new FlurryAdBanner(getActivity(), mBanner, adSpace);
		mFlurryAdBanner.setListener(bannerAdListener);

		AdRequest adRequest = new AdRequest.Builder().build();
		adView.loadAd(adRequest);
		// The AdView stays hidden unless the Flurry banner reports an error.
		adView.setVisibility(View.GONE);

		//Flurry
		FlurryAgent.onStartSession(getActivity());
		mFlurryAdBanner.fetchAndDisplayAd();

	}

	@Override
	public void onStop() {
		super.onStop();
		FlurryAgent.onEndSession(getActivity());
		mFlurryAdBanner.destroy();
	}

	/**
	 * A fetched Flurry ad is displayed and the AdView hidden, while a Flurry error reveals the
	 * AdView. The other callbacks do nothing.
	 */
	FlurryAdBannerListener bannerAdListener = new FlurryAdBannerListener() {

		@Override
		public void onFetched(FlurryAdBanner banner) {

			mFlurryAdBanner.displayAd();
			adView.setVisibility(View.GONE);
		}

		@Override
		public void onError(FlurryAdBanner arg0, FlurryAdErrorType arg1, int arg2) {
			adView.setVisibility(View.VISIBLE);
		}

		@Override public void onAppExit(FlurryAdBanner arg0) {}
		@Override public void onClicked(FlurryAdBanner arg0) {}
		@Override public void onCloseFullscreen(FlurryAdBanner arg0) {}
		@Override public void onRendered(FlurryAdBanner arg0) {}
		@Override public void onShowFullscreen(FlurryAdBanner arg0) {}
		@Override public void onVideoCompleted(FlurryAdBanner arg0) {}
	};
}
