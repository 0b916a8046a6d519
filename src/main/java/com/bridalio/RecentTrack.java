/*
 * Lists recently played tracks from TempDB and plays the tapped one, with the whole recent list as
 * the queue. On a tap with network available, every recent track is copied into
 * Global.trackArrayList in list order. The tapped position is then saved as "trackposition", the
 * player is prepared at that position and MusicPlayer opens. Offline, only an alert appears. Back
 * pops the host's fragment stack, and the now-playing label opens MusicPlayer. Each start builds a
 * Flurry banner with the AdView hidden as a fallback, and each stop ends the session and destroys
 * the banner.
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
import com.bridalio.Bean.TrackBean;
import com.bridalio.Preferences.Preferences;
import com.bridalio.adapter.RecentTrackAdapter;
import com.bridalio.asynctask.CommonAsyncTask;
import com.bridalio.database.Bean.RecentTrackBean;
import com.bridalio.database.TempDB;
import com.bridalio.service.MusicPlayerService;
import com.bridalio.utils.CommonUtils;
import com.dalratia.R;

import java.util.ArrayList;
import java.util.List;

public class RecentTrack extends Fragment implements
		android.view.View.OnClickListener, android.widget.AdapterView.OnItemClickListener {

	private RecentTrackAdapter recenttrackadapter;
	private TextView nowplayingText, backText;
	private ProgressDialog mProgressDialog;
	public static String TAG = "Home";
	CommonAsyncTask registerUserAsyncTask;
	private TempDB db;
	private ListView trackList;
	/**
	 * Holds rows in the order GetRecentTrack returns them. onItemClick relies on that order
	 * matching the queue it builds.
	 */
	private List<RecentTrackBean> recentTrackList = new ArrayList<RecentTrackBean>();

	//Flurry
	private AdView adView;
	private FrameLayout mBanner;

	private FlurryAdBanner mFlurryAdBanner = null;
	private String adSpace = "GIL_AND_BANNER_BOTTOM";

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		View mView = inflater.inflate(R.layout.recenttracks, container, false);
		Init(mView);
		return mView;
	}

	@Override
	public void onPause() {
		super.onPause();
		// Dismissing here keeps a progress dialog from staying on screen after the fragment leaves
		// the foreground.
		if (mProgressDialog != null && mProgressDialog.isShowing())
			mProgressDialog.dismiss();
	}

	@Override
	public void onResume() {
		super.onResume();

		// INVISIBLE rather than GONE keeps the label's space in the layout while nothing is
		// playing.
		if (Global.isplaying) {
			nowplayingText.setVisibility(View.VISIBLE);
		} else {
			nowplayingText.setVisibility(View.INVISIBLE);
		}
	}

	private void Init(View mView) {

		mBanner = (FrameLayout) mView.findViewById(R.id.banner);
		adView = (AdView) mView.findViewById(R.id.adView);

		db = new TempDB(getActivity());
		nowplayingText = (TextView) mView.findViewById(R.id.nowplayingText);
		nowplayingText.setOnClickListener(RecentTrack.this);

		backText = (TextView) mView.findViewById(R.id.backText);
		backText.setOnClickListener(RecentTrack.this);

		trackList = (ListView) mView.findViewById(R.id.trackList);
		trackList.setOnItemClickListener(RecentTrack.this);


		// Empties the previous list object before the reference is replaced by the fresh query
		// result, so anything still holding the old list sees it empty.
		recentTrackList.clear();
		recentTrackList = db.GetRecentTrack();

		recenttrackadapter = new RecentTrackAdapter(getActivity(),
				recentTrackList);
		trackList.setAdapter(recenttrackadapter);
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
	public void onItemClick(AdapterView<?> arg0, View arg1, int position,
			long arg3) {
		// An offline tap only shows the alert, and the queue, saved position and player are left
		// untouched.
		if (CommonUtils.isNetworkAvailable(getActivity())) {

			// Disabling the list for 1000 ms drops repeated taps while the player screen starts.
			trackList.setEnabled(false);
			Handler handler = new Handler();
			handler.postDelayed(new Runnable() {
				@Override
				public void run() {
					trackList.setEnabled(true);
				}
			}, 1000);

			Global.showallmixtape = false;
			Global.IsDownlodedTracks = false;
			Global.trackArrayList.clear();
			// For example, with four recent tracks and a tap on the last one, all four are queued,
			// and position 3 is both saved and passed to PrepareMediaPlayer, so playback starts at
			// that track.
			for(int i=0;i<recentTrackList.size();i++)
			{
				Global.trackArrayList.add(new TrackBean(
						recentTrackList.get(i).getTracktitle(),
						recentTrackList.get(i).getTrackurl(),
						recentTrackList.get(i).getMixtapethumburl(),
						recentTrackList.get(i).getDjs(),
						recentTrackList.get(i).getMixtapetitle(),
						recentTrackList.get(i).getMixtapeurl()
						));
			}
			// A copy, so that Tracks clearing the arranged list does not empty the play queue.
			Global.arrangedtrackArrayList = new ArrayList<TrackBean>(Global.trackArrayList);
			Preferences.setPreference_int(getActivity(), "trackposition",
					position);
			MusicPlayerService musicPlayerService = new MusicPlayerService();
			musicPlayerService.PrepareMediaPlayer(position, false,
					Global.IsDownlodedTracks);
			startActivity(new Intent(getActivity(),MusicPlayer.class));
		} else {
			CommonUtils.AlertDialogDefault(getActivity(),
					"Dalratia downloader !",
					"Please check your internet connection");
		}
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
		// The AdView loads but stays hidden, and it is shown only when the Flurry banner reports
		// an error.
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
