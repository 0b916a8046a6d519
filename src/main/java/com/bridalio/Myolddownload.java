/*
 * Fragment that lists the files in Global.OLDFOLDERPATH as downloaded tracks and starts playback
 * of a tapped one. Init runs from onCreateView. It builds one DownloadedTrackBean per file, using
 * the last path segment as the name and the full path as the id. When the folder is missing or
 * yields no entries, it shows an alert instead. It then sets up a Flurry interstitial that is
 * fetched only after several openings, counted in the preference "showAdInOldDown". A tap copies
 * the whole list into the shared Global.trackArrayList queue, saves the position, prepares
 * MusicPlayerService at that index and opens MusicPlayer.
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
import android.widget.ListView;
import android.widget.TextView;

import com.flurry.android.FlurryAgent;
import com.flurry.android.ads.FlurryAdErrorType;
import com.flurry.android.ads.FlurryAdInterstitial;
import com.flurry.android.ads.FlurryAdInterstitialListener;
import com.bridalio.Bean.DownloadedTrackBean;
import com.bridalio.Bean.TrackBean;
import com.bridalio.Preferences.Preferences;
import com.bridalio.adapter.DownloadTracklistAdapter;
import com.bridalio.asynctask.CommonAsyncTask;
import com.bridalio.service.MusicPlayerService;
import com.bridalio.utils.CommonUtils;
import com.dalratia.R;

import java.io.File;
import java.util.ArrayList;

public class Myolddownload extends Fragment implements View.OnClickListener,
		AdapterView.OnItemClickListener {

	public static String TAG = "Mydownload";
	private TextView backText;
	private ProgressDialog mProgressDialog;
	private ListView downloadList;
	/**
	 * Outlives the fragment's view, so Init must clear it before refilling.
	 */
	private ArrayList<DownloadedTrackBean> downloadedTrackList = new ArrayList<DownloadedTrackBean>();
	private DownloadTracklistAdapter downloadTracklistAdapter;
	CommonAsyncTask registerUserAsyncTask;
	private FlurryAdInterstitial mFlurryAdInterstitial = null;
	private String adSpace = "GIL_AND_INTERSTITIAL";

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		View view = inflater.inflate(R.layout.myolddownload, container, false);
		Init(view);
		return view;
	}

	/* As Activity goes into pause state */
	@Override
	public void onPause() {
		super.onPause();
		if (mProgressDialog != null && mProgressDialog.isShowing()) {
			mProgressDialog.dismiss();
		}
	}

	private void Init(View view) {

		backText = (TextView) view.findViewById(R.id.backText);
		backText.setOnClickListener(this);

		downloadList = (ListView) view.findViewById(R.id.downloadList);
		downloadList.setOnItemClickListener(this);
		downloadList.setClickable(true);

		// Without this, returning to the fragment rebuilds the view and would append every file a
		// second time.
		downloadedTrackList.clear();
		File fileDirectory = new File(Global.OLDFOLDERPATH);
		if (fileDirectory.isDirectory()) {
			// listFiles can return null for an unreadable directory even when isDirectory is true;
			// such a folder lists nothing.
			File[] dirFiles = fileDirectory.listFiles();
			if (dirFiles != null && dirFiles.length != 0) {
				for (int ii = 0; ii < dirFiles.length; ii++) {
					// The last "/" segment becomes the display name, e.g. ".../song.mp3" gives
					// "song.mp3"; the full path is kept as the track id.
					String[] bits = dirFiles[ii].toString().split("/");
					if (bits.length > 0)
						downloadedTrackList.add(new DownloadedTrackBean(bits[bits.length - 1],
								dirFiles[ii].toString()));
				}
			}
			// A missing folder and an empty one give the same alert; no adapter is set, so the
			// list stays blank.
			if (downloadedTrackList.size() > 0) {

				downloadTracklistAdapter = new DownloadTracklistAdapter(
						getActivity(), downloadedTrackList);
				downloadList.setAdapter(downloadTracklistAdapter);

			} else {

				CommonUtils
						.AlertDialogDefault(getActivity(), "Dalratia downloader !",
								"No data available.");

			}
		} else {

			CommonUtils.AlertDialogDefault(getActivity(),
					"Dalratia downloader !", "No data available.");
		}
		
		mFlurryAdInterstitial = new FlurryAdInterstitial(getActivity(), adSpace);
		mFlurryAdInterstitial.setListener(interstitialAdListener);
	    FlurryAgent.onStartSession(getActivity());
	    // Opening counter. For example, a stored 4 means no fetch and 5 is saved; the next opening
	    // reads 5, fetches, and saves 6. onFetched then resets it to 0. If fetches keep failing,
	    // the counter keeps rising, so every later opening tries again.
	    int showCount = Preferences.getPreference_int(getActivity(), "showAdInOldDown");
	    if(showCount >4){
	    	mFlurryAdInterstitial.fetchAd();
	    }
	    Preferences.setPreference_int(getActivity(), "showAdInOldDown", (showCount+1));
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {

		case R.id.backText:
			((MainFragmentActivity)getActivity()).popFragments();
			break;

		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// Playback of these files is started only when a network is reported available; otherwise
		// the alert is shown and nothing changes.
		if (CommonUtils.isNetworkAvailable(getActivity())) {

			
			// The list is disabled for 1000 ms so rapid repeat taps cannot start the player twice.
			downloadList.setEnabled(false);
			final Handler handler = new Handler();
			handler.postDelayed(new Runnable() {
				@Override
				public void run() 
				{     downloadList.setEnabled(true);
				}
			}, 1000);
			Global.showallmixtape = false;
			// Global.IsDownlodedTracks is read by the player side and is also passed to
			// PrepareMediaPlayer below.
			Global.IsDownlodedTracks = true;
			Global.trackArrayList.clear();
			for (int i = 0; i < downloadedTrackList.size(); i++) {

				// The queue is rebuilt in list order, so the tapped position addresses the same
				// file in Global.trackArrayList; only name and path are filled, the other four
				// fields empty.
				Global.trackArrayList
						.add(new TrackBean(downloadedTrackList.get(i)
								.getTrackname(), downloadedTrackList.get(i)
								.getTrackid(), "", "", "", ""));
			}

			// Saved under "trackposition" before preparing, so the stored index matches the track
			// being prepared.
			Preferences.setPreference_int(getActivity(),
					"trackposition", position);
			MusicPlayerService musicPlayerService = new MusicPlayerService();
			musicPlayerService.PrepareMediaPlayer(position, false,
					Global.IsDownlodedTracks);
			Intent intent = new Intent(getActivity(), MusicPlayer.class);
			intent.putExtra("showdownloadbutton", true);
			startActivity(intent);
		} else {
			CommonUtils
					.AlertDialogDefault(getActivity(), "Dalratia downloader !",
							"Please check your internet connection");
		}
	}

	FlurryAdInterstitialListener interstitialAdListener = new FlurryAdInterstitialListener() {
		
		@Override
		public void onVideoCompleted(FlurryAdInterstitial arg0) {
			// Dev Notes: Called when a video ad has finished playing
		}
		
		@Override
		public void onRendered(FlurryAdInterstitial arg0) {
			// Dev Notes: Called when the ad is rendered
		}
		
		@Override
		public void onFetched(FlurryAdInterstitial interstitial) {
			// Dev Notes: Called when ad is successfully fetched
			Preferences.setPreference_int(getActivity(), "showAdInOldDown", 0);
			
			mFlurryAdInterstitial.displayAd();
		}
		
		@Override
		public void onError(FlurryAdInterstitial interstitial, FlurryAdErrorType arg1, int arg2) {
			// Dev Notes: Called when error occur during feching the adds
			mFlurryAdInterstitial.destroy();
		}
		
		@Override
		public void onClicked(FlurryAdInterstitial arg0) {
			// Dev Notes: Called when ad is clicked
		}
		
		@Override
		public void onAppExit(FlurryAdInterstitial arg0) {
			// Dev Notes: Called when app is going to exit be user, generally when the ad is clicked
		}
		
		@Override
		public void onDisplay(FlurryAdInterstitial arg0) {
			
		}
		
		@Override
		public void onClose(FlurryAdInterstitial arg0) {
			
		}
	};
	
	@Override
	public void onStart() {
	    super.onStart();
	}

	@Override
	public void onStop() {
	    super.onStop();
	    // Ends the analytics session begun in Init.
	    FlurryAgent.onEndSession(getActivity());
	    mFlurryAdInterstitial.destroy();
	}
}
