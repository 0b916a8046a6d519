/*
 * Lists the user's radio playlists and opens a tapped one in one of two screens, depending on
 * whether the launching intent carried extras. Init in onCreate binds the views and the TempDB
 * handle. onResume re-reads the playlists and rebuilds the adapter. onStart creates a Flurry
 * banner and loads a Google AdView that starts hidden. The banner listener shows one or the other:
 * a fetched Flurry ad is displayed and the AdView hidden, while a Flurry error reveals the AdView.
 * onStop ends the analytics session and destroys the banner, so onStart builds a fresh one on
 * every start.
 */
package com.bridalio;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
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
import com.bridalio.adapter.RadioPLAdapter;
import com.bridalio.database.Bean.RadioPlaylistBean;
import com.bridalio.database.TempDB;
import com.dalratia.R;

import java.util.ArrayList;
import java.util.List;

public class MyRadioPlaylistActivity extends Activity implements View.OnClickListener, AdapterView.OnItemClickListener
{
	private FrameLayout mBanner;
	public static String TAG = "Home";
	private TextView backText, nowplayingText;
	private ListView myradioList;
	private ProgressDialog mProgressDialog;
	private RadioPLAdapter radiopladapter;
	/**
	 * Replaced wholesale in onResume; onItemClick indexes it by row position, so it must be the
	 * same list the adapter was built from.
	 */
	private List<RadioPlaylistBean> radioPlaylist = new ArrayList<RadioPlaylistBean>();
	private TempDB db;
	private AdView adView;
	private FlurryAdBanner mFlurryAdBanner = null;
	/**
	 * Ad space name handed to each FlurryAdBanner created in onStart.
	 */
	private String adSpace = "GIL_AND_BANNER_BOTTOM";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.myradioplaylist);
		Init();
	}


	/* As Activity goes into pause state */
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
		// The now-playing link appears only while Global.isplaying is set; INVISIBLE rather than
		// GONE keeps its layout space.
		if(Global.isplaying){
			nowplayingText.setVisibility(View.VISIBLE);	
		}
		else{
			nowplayingText.setVisibility(View.INVISIBLE);
		}
		// Reloading here rather than in onCreate picks up playlists that changed while another
		// screen was in front.
		radioPlaylist = db.GetRadioPL();	
		radiopladapter = new RadioPLAdapter(MyRadioPlaylistActivity.this,radioPlaylist);
		myradioList.setAdapter(radiopladapter);
	}


	/**
	 * Must run before onResume and onStart, which dereference nowplayingText, myradioList, db,
	 * mBanner and adView.
	 */
	private void Init() {

		mBanner = (FrameLayout) findViewById(R.id.banner);

		adView = (AdView) findViewById(R.id.adView);

		db = new TempDB(MyRadioPlaylistActivity.this);

		backText = (TextView) findViewById(R.id.backText);
		backText.setOnClickListener(this);

		nowplayingText = (TextView) findViewById(R.id.nowplayingText);
		nowplayingText.setOnClickListener(this);

		myradioList= (ListView) findViewById(R.id.myradioList);
		myradioList.setOnItemClickListener(this);

	}


	@Override
	public void onClick(View v) {
		switch (v.getId()) {

		case R.id.backText:
			finish();
			break;

		case R.id.nowplayingText:

			// Finishing first keeps this list off the back stack once the player opens.
			finish();
			startActivity(new Intent(MyRadioPlaylistActivity.this,MusicPlayer.class));
			break;

		default:
			break;
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

		// Any extras at all on the launching intent select add-track mode (RadioAddTrackActivity);
		// with none, the tap opens RadioTracksActivity. Both routes pass the playlist name under
		// "radioplaylist" and close this screen.
		Intent intent = getIntent();
		if(intent != null && intent.getExtras() != null ){
			finish();
			Intent _intent = new Intent(MyRadioPlaylistActivity.this,RadioAddTrackActivity.class);
			_intent.putExtra("radioplaylist", radioPlaylist.get(position).getPlaylistname());
			startActivity(_intent);
		}else{
			finish();
			Intent _intent = new Intent(MyRadioPlaylistActivity.this,RadioTracksActivity.class);
			_intent.putExtra("radioplaylist", radioPlaylist.get(position).getPlaylistname());
			startActivity(_intent);
		}
		
	}
	
	FlurryAdBannerListener bannerAdListener = new FlurryAdBannerListener() {
		
		@Override
		public void onVideoCompleted(FlurryAdBanner arg0) {
			// Dev Notes: Called when a video ad has finished playing
		}
		
		@Override
		public void onShowFullscreen(FlurryAdBanner arg0) {
			// Dev Notes: Called when the ad is going to be full screen
		}
		
		@Override
		public void onRendered(FlurryAdBanner arg0) {
			// Dev Notes: Called when banner ad is rendered and sized appropriately
		}
		
		@Override
		public void onFetched(FlurryAdBanner adBanner) {
			// Dev Notes: Called when ad is successfully fetched

			mFlurryAdBanner.displayAd();
			// A shown Flurry ad replaces the Google ad, so only one banner is visible.
			adView.setVisibility(android.view.View.GONE);
		}
		
		// Fallback path: the Google AdView, already loaded in onStart, becomes visible when the
		// Flurry fetch fails.
		@Override
		public void onError(FlurryAdBanner arg0, FlurryAdErrorType arg1, int arg2) {
			// Dev Notes: Called when error occur during feching the adds
			adView.setVisibility(android.view.View.VISIBLE);
		}
		
		@Override
		public void onCloseFullscreen(FlurryAdBanner arg0) {
			// Dev Notes: Called when click button on full screen
		}
		
		@Override
		public void onClicked(FlurryAdBanner arg0) {
			// Dev Notes: Called when ad is clicked
		}
		
		@Override
		public void onAppExit(FlurryAdBanner arg0) {
			// Dev Notes: Called when app is going to exit be user, generally when banner is clicked
		}
	};
	

	@Override
	public void onStart() {
	    super.onStart();
        // Recreated on each start because onStop destroys the previous instance.
        mFlurryAdBanner = new FlurryAdBanner(this, mBanner, adSpace);
        mFlurryAdBanner.setListener(bannerAdListener);
        
        AdRequest adRequest = new AdRequest.Builder().build();
	    adView.loadAd(adRequest);
	    // Loaded but hidden; only the banner listener's onError makes it visible.
	    adView.setVisibility(android.view.View.GONE);

	    FlurryAgent.onStartSession(this);
	    // The fetch starts only after the listener is attached, so onFetched or onError always
	    // reaches bannerAdListener.
	    mFlurryAdBanner.fetchAndDisplayAd();
	}

	@Override
	public void onStop() {
	    super.onStop();
	    FlurryAgent.onEndSession(this);
	    mFlurryAdBanner.destroy();
	}

}
