/*
 * Lets the user pick tracks from the current radio list and save them to the playlist named in the
 * "radioplaylist" extra. Init copies Global.radioTrackArrayList into list, one unselected
 * RadioSelectTrackBean per track in the same order, and shows it. A row tap marks that entry
 * selected and greys its text. Done writes each selected entry to TempDB and finishes, reading URL
 * parts from the global list at the same index, so that list must not change while this screen is
 * open. Ads follow the same Flurry-first, Google-fallback scheme as the Radio screen.
 */
package com.bridalio;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.flurry.android.FlurryAgent;
import com.flurry.android.ads.FlurryAdBanner;
import com.flurry.android.ads.FlurryAdBannerListener;
import com.flurry.android.ads.FlurryAdErrorType;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.bridalio.Bean.RadioSelectTrackBean;
import com.bridalio.adapter.RadioSelectTrackAdapter;
import com.bridalio.database.Bean.RadioPlaylistTrackBean;
import com.bridalio.database.TempDB;
import com.dalratia.R;

import java.util.ArrayList;

public class RadioAddTrackActivity extends Activity implements OnClickListener ,OnItemClickListener{

	public static String TAG = "Home";
	private TextView playlistText, doneText;
	private ListView radioList;
	/**
	 * A copy of the global radio list with a selection flag per track; index i here and in
	 * Global.radioTrackArrayList is the same track.
	 */
	private ArrayList<RadioSelectTrackBean> list = new ArrayList<RadioSelectTrackBean>();

	private RadioSelectTrackAdapter radioselecttrackadapter;
	/**
	 * Kept so the playlist name can be read again when the tracks are saved.
	 */
	private Intent intent;

	private TempDB db;

	private FrameLayout mBanner;
	private AdView adView;
	private FlurryAdBanner mFlurryAdBanner = null;
	private String adSpace = "GIL_AND_BANNER_BOTTOM";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.radioaddtrack);

		Init();
	}

	private void Init() {
		mBanner = (FrameLayout) findViewById(R.id.banner);
		adView = (AdView) findViewById(R.id.adView);

		db = new TempDB(this);

		playlistText = (TextView) findViewById(R.id.playlistText);
		doneText = (TextView) findViewById(R.id.doneText);
		doneText.setOnClickListener(this);

		radioList = (ListView) findViewById(R.id.radioList);
		radioList.setOnItemClickListener(this);
		
		intent = getIntent();
		if (intent != null) {
			// If the extra is absent, getStringExtra gives null and the title reads 'null'.
			playlistText.setText("Add Tracks to '"
					+ intent.getStringExtra("radioplaylist") + "' ");
		}

		// Cleared and refilled each time, with every track starting unselected.
		list.clear();
		for (int i = 0; i < Global.radioTrackArrayList.size(); i++) {
			list.add(new RadioSelectTrackBean(Global.radioTrackArrayList.get(i)
					.getTitle(), Global.radioTrackArrayList.get(i).getLocation(),
					Global.radioTrackArrayList.get(i).getImage(), Global.radioTrackArrayList
							.get(i).getAlbum(), Global.radioTrackArrayList.get(i)
							.getFile(), Global.radioTrackArrayList.get(i).getScore(),
					Global.radioTrackArrayList.get(i).getAlbum_id(),
					Global.radioTrackArrayList.get(i).getDjs(), false));
		}
		radioselecttrackadapter = new RadioSelectTrackAdapter(this, list);
		radioList.setAdapter(radioselecttrackadapter);

	}

	@Override
	public void onClick(View v) {

		switch (v.getId()) {
		case R.id.doneText:

			// The same index i reads the selection from list and the album_id, file and location
			// from the global list, which relies on both lists having the same order.
			for (int i = 0; i < list.size(); i++) {
				if (list.get(i).isSelected()) {
					// Apostrophes are removed from album and title, so "Don't Stop" is stored as
					// "Dont Stop"; djs and image are stored as they are.
					db.AddTrackToRadioPL(new RadioPlaylistTrackBean(list.get(i)
							.getDjs(), list.get(i).getImage(), list.get(i)
							.getAlbum().replace("'", ""),
							"http://mobile.livemixtapes.com/dalratia/"
									+ Global.radioTrackArrayList.get(i)
											.getAlbum_id() + "/"
									+ Global.radioTrackArrayList.get(i).getFile()
									+ ".html", intent
									.getStringExtra("radioplaylist"), list
									.get(i).getTitle().replace("'", ""),
							"http://mobile.livemixtapes.com"
									+ Global.radioTrackArrayList.get(i)
											.getLocation()));

				}
			}
			// Closes the screen after all selected tracks are written; nothing is written if none
			// were picked.
			finish();

			break;
		default:
			break;
		}

	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {

		// The tapped row's three text views turn grey to show that it is selected.
		TextView djsText = (TextView) view.findViewById(R.id.djsText);
		TextView albumText = (TextView) view.findViewById(R.id.albumText);
		TextView titleText = (TextView) view.findViewById(R.id.titleText);

		djsText.setTextColor(getResources().getColor(R.color.grey));
		albumText.setTextColor(getResources().getColor(R.color.grey));
		titleText.setTextColor(getResources().getColor(R.color.grey));

		// Selection is only ever set here, so a second tap leaves the track selected.
		list.get(position).setSelected(true);

	}

	/**
	 * A new Flurry banner is built on each start and destroyed in onStop, while the AdView loads
	 * hidden as the fallback.
	 */
	@Override
	public void onStart() {
		super.onStart();
		initializeFlurryAdBanner();
		AdRequest adRequest = new AdRequest.Builder().build();
		adView.loadAd(adRequest);
		adView.setVisibility(View.GONE);
		// The Flurry session is tied to this activity and ended in onStop.
		FlurryAgent.onStartSession(this);
		mFlurryAdBanner.fetchAndDisplayAd();
	}

	@Override
	public void onStop() {
		super.onStop();
		FlurryAgent.onEndSession(this);
		mFlurryAdBanner.destroy();
	}

	private void initializeFlurryAdBanner() {

		// Create FlurryAdBanner object
		mFlurryAdBanner = new FlurryAdBanner(this, mBanner,
				adSpace);

		// Set the banner listener
		mFlurryAdBanner.setListener(bannerAdListener);
	}

	/*
	 * an implementation of FlurryAdBannerListener.Sets various callbacks
	 */

	FlurryAdBannerListener bannerAdListener = new FlurryAdBannerListener() {

		@Override
		public void onVideoCompleted(FlurryAdBanner arg0) {

		}

		@Override
		public void onShowFullscreen(FlurryAdBanner arg0) {

		}

		@Override
		public void onRendered(FlurryAdBanner arg0) {

		}

		// A fetched Flurry ad is displayed and the Google AdView stays hidden.
		@Override
		public void onFetched(FlurryAdBanner arg0) {

			mFlurryAdBanner.displayAd();
			adView.setVisibility(View.GONE);
		}

		// A Flurry error reveals the Google AdView loaded in onStart.
		@Override
		public void onError(FlurryAdBanner arg0, FlurryAdErrorType arg1,
				int arg2) {
			adView.setVisibility(View.VISIBLE);
		}

		@Override
		public void onCloseFullscreen(FlurryAdBanner arg0) {

		}

		@Override
		public void onClicked(FlurryAdBanner arg0) {

		}

		@Override
		public void onAppExit(FlurryAdBanner arg0) {

		}
	};

}
