/*
 * Builds the Me tab's menu of buttons and keeps it current. onResume refreshes the favourite track
 * and dalratia counts from TempDB, shows the downloading-now button only while the download
 * service runs, and splits downloads into new and old buttons when the old download folder has
 * entries. Each menu click pushes a page onto the "tabme" stack of MainFragmentActivity, except
 * the downloading-now button, which opens DownloadActivity. Ads follow onStart and onStop: a
 * Flurry banner is fetched into the banner frame, and the AdMob view stays hidden unless Flurry
 * reports an error.
 */
package com.bridalio;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;

import com.flurry.android.FlurryAgent;
import com.flurry.android.ads.FlurryAdBanner;
import com.flurry.android.ads.FlurryAdBannerListener;
import com.flurry.android.ads.FlurryAdErrorType;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.bridalio.database.TempDB;
import com.bridalio.downloads.DownloadActivity;
import com.bridalio.utils.CommonUtils;
import com.dalratia.R;

import java.io.File;

/**
 * Fragment for the "Me" tab. It links to downloads, favourite dalratia and tracks, and recent
 * items, and shows a Flurry banner backed by an AdMob view.
 */
public class Me extends Fragment implements View.OnClickListener {

	/**
	 * Created in Init, which runs before the first onResume that reads counts from it.
	 */
	private TempDB db;
	private Button newdownloadButton, olddownloadButton, mixtapeButton,
			trackButton, rec_mixtapeButton, rec_trackButton,downloadingnowButton;
	private FrameLayout mBanner;
	private AdView adView;
	/**
	 * Replaced with a new banner on every onStart and destroyed in onStop.
	 */
	private FlurryAdBanner mFlurryAdBanner = null;
	public static String TAG = "Me";
	private ProgressDialog mProgressDialog;
	private String adSpace = "GIL_AND_BANNER_BOTTOM";

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.me, container, false);
		return view;
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		// getView() returns the view that onCreateView just inflated, so the buttons are bound
		// before onStart and onResume touch them.
		Init(getView());
	}

	@Override
	public void onPause() {
		super.onPause();
		if (mProgressDialog != null && mProgressDialog.isShowing()) {
			mProgressDialog.dismiss();
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		// Labels are rebuilt from the database on each resume, so counts changed on pushed pages
		// show when the user returns; for example, 3 favourite tracks gives "Tracks (3) ".
		if (db != null) {
			trackButton.setText("Tracks (" + db.GetTracksCount() + ") ");
			mixtapeButton.setText("Dalratia (" + db.GetMixtapeCount() + ") ");
		}
		// Checked on each resume because the service may have started or ended while this page was
		// hidden.
		if(CommonUtils.isDownloadServiceRunning(getActivity())){
			downloadingnowButton.setVisibility(View.VISIBLE);
		}
		else{
			downloadingnowButton.setVisibility(View.GONE);
		}
		// When old downloads exist, both buttons show and the new one is relabelled to tell them
		// apart; otherwise a single "Downloads" button remains.
		if(OldDownloadExist()==true)
		{
			olddownloadButton.setVisibility(View.VISIBLE);
			newdownloadButton.setVisibility(View.VISIBLE);
			newdownloadButton.setText("New Downloads");
		}
		else
		{
			olddownloadButton.setVisibility(View.GONE);
			newdownloadButton.setVisibility(View.VISIBLE);
			newdownloadButton.setText("Downloads");	
		}
		
	}

	/**
	 * Binds the banner frame, the AdMob view and seven menu buttons, and registers this fragment
	 * as each button's click listener; onClick tells them apart by view id.
	 */
	private void Init(View view) {
		mBanner = (FrameLayout) view.findViewById(com.dalratia.R.id.banner);
		adView = (AdView) view.findViewById(com.dalratia.R.id.adView);
		db = new TempDB(getActivity());
		newdownloadButton = (Button) view.findViewById(R.id.newdownloadButton);
		newdownloadButton.setOnClickListener(this);
		olddownloadButton = (Button) view.findViewById(R.id.olddownloadButton);
		olddownloadButton.setOnClickListener(this);
		mixtapeButton = (Button) view.findViewById(R.id.mixtapeButton);
		mixtapeButton.setOnClickListener(this);
		trackButton = (Button) view.findViewById(R.id.trackButton);
		trackButton.setOnClickListener(this);
		rec_mixtapeButton = (Button) view.findViewById(R.id.rec_mixtapeButton);
		rec_mixtapeButton.setOnClickListener(this);
		rec_trackButton = (Button) view.findViewById(R.id.rec_trackButton);
		rec_trackButton.setOnClickListener(this);
		downloadingnowButton=(Button) view.findViewById(R.id.downloadingnowButton);
		downloadingnowButton.setOnClickListener(this);

	}

	@Override
	public void onClick(View v) {

		switch (v.getId()) {
		// Every list page is pushed onto the "tabme" stack with the same false and true flags.
		case R.id.newdownloadButton: {
			((MainFragmentActivity) getActivity()).pushFragments("tabme",
					new Mydownload(), false, true);
		}
			break;
		case R.id.olddownloadButton: {
			((MainFragmentActivity) getActivity()).pushFragments("tabme",
					new Myolddownload(), false, true);
		}
			break;
		case R.id.downloadingnowButton:{
	
				// The service may have stopped since onResume showed the button, so it is checked
				// again; if it has stopped, the button is hidden and DownloadActivity is not
				// opened.
				if (CommonUtils.isDownloadServiceRunning(getActivity())) {
					startActivity(new Intent(getActivity(),
							DownloadActivity.class));
				} else {
					downloadingnowButton.setVisibility(View.GONE);
				}
		}
			break;
		case R.id.mixtapeButton: {
			((MainFragmentActivity) getActivity()).pushFragments("tabme",
					new MeMixtape(), false, true);
		}
			break;
		case R.id.trackButton: {
			((MainFragmentActivity) getActivity()).pushFragments("tabme",
					new MeTracks(), false, true);
		}
			break;
		case R.id.rec_mixtapeButton: {
			((MainFragmentActivity) getActivity()).pushFragments("tabme",
					new RecentMixtape(), false, true);
		}
			break;
		case R.id.rec_trackButton: {
			((MainFragmentActivity) getActivity()).pushFragments("tabme",
					new RecentTrack(), false, true);
		}
			break;
		default:
			break;
		}
	}

	@Override
	public void onStart() {
		super.onStart();
		// A new banner is made here because onStop destroys the previous one; the AdMob view is
		// loaded but hidden, so it can be shown at once if Flurry fails.
		mFlurryAdBanner = new FlurryAdBanner(getActivity(), mBanner, adSpace);
		mFlurryAdBanner.setListener(bannerAdListener);
		AdRequest adRequest = new AdRequest.Builder().build();
		adView.loadAd(adRequest);
		adView.setVisibility(View.GONE);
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
	 * AdMob serves as the fallback: a Flurry fetch keeps it hidden and a Flurry error makes it
	 * visible, while the other callbacks do nothing.
	 */
	FlurryAdBannerListener bannerAdListener = new FlurryAdBannerListener() {
		@Override
		public void onFetched(FlurryAdBanner adBanner) {

			mFlurryAdBanner.displayAd();
			adView.setVisibility(View.GONE);
		}

		@Override
		public void onCloseFullscreen(FlurryAdBanner arg0) {
		}

		@Override
		public void onAppExit(FlurryAdBanner arg0) {

		}

		@Override
		public void onClicked(FlurryAdBanner arg0) {
		}

		@Override
		public void onError(FlurryAdBanner arg0, FlurryAdErrorType arg1,
				int arg2) {
			adView.setVisibility(View.VISIBLE);
		}

		@Override
		public void onRendered(FlurryAdBanner arg0) {
		}

		@Override
		public void onShowFullscreen(FlurryAdBanner arg0) {
		}

		@Override
		public void onVideoCompleted(FlurryAdBanner arg0) {
		}
	};
	
	/**
	 * True only when Global.OLDFOLDERPATH is a directory with at least one entry of any kind;
	 * listFiles returns null on an I/O error, which counts as no old downloads.
	 */
	public boolean OldDownloadExist() {
		boolean exist = false;
		File filepath = new File(Global.OLDFOLDERPATH);
		if (filepath.isDirectory()) {
			File[] dirFiles = filepath.listFiles();

			if (dirFiles != null && dirFiles.length > 0) {
				exist = true;
			}
		}
		return exist;
	}
}
