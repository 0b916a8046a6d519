/*
 * Shows the tracks of one saved radio playlist and lets the user play, edit, clear or delete it.
 * The playlist is named by the "radioplaylist" intent extra. Init loads the tracks from TempDB
 * into the static list, and the list adapter holds that same list. Tapping a row, clearing,
 * deleting and SetAdapter all change that list and then refresh the adapter. Tapping a row copies
 * every track into Global.trackArrayList as the play queue and opens MusicPlayer. Each start
 * builds a Flurry banner with the AdView hidden as a fallback, and each stop ends the session and
 * destroys the banner.
 */
package com.bridalio;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.Button;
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
import com.bridalio.adapter.RadioTracksDetailAdapter;
import com.bridalio.database.Bean.RadioPlaylistTrackBean;
import com.bridalio.database.TempDB;
import com.bridalio.service.MusicPlayerService;
import com.bridalio.utils.CommonUtils;
import com.dalratia.R;

import java.util.ArrayList;

public class RadioTracksActivity extends Activity implements android.view.View.OnClickListener, android.widget.AdapterView.OnItemClickListener {

	/**
	 * Static, so other classes can reach it. Init replaces it on each create, while the clear and
	 * delete dialogs empty it in place so the adapter holding the same reference sees the change.
	 */
	public static ArrayList<RadioPlaylistTrackBean> list = new ArrayList<RadioPlaylistTrackBean>();
	private Intent intent;
	private String playlistname = "";
	private TempDB db;
	private Button clearButton, editButton, deleteButton;
	private TextView backText, nowplayingText, playlistnameText;
	private ListView tracksList;
	public static String TAG = "Home";
	/**
	 * Static, and replaced whenever edit mode toggles, so SetAdapter and the dialogs always notify
	 * the adapter currently set on the list view.
	 */
	public static RadioTracksDetailAdapter radiotrackadapter;

	//Flurry
	private AdView adView;
	private FrameLayout mBanner;

	private FlurryAdBanner mFlurryAdBanner = null;
	private String adSpace = "GIL_AND_BANNER_BOTTOM";

	/**
	 * Back finishes this screen and starts the playlist overview anew, instead of returning to
	 * whatever is below it in the back stack.
	 */
	@Override
	public void onBackPressed() {
		super.onBackPressed();
		finish();
		startActivity(new Intent(this,MyRadioPlaylistActivity.class));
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

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.radiotracks);
		Init();

	}

	private void Init() {

		mBanner = (FrameLayout) findViewById(R.id.banner);
		adView = (AdView) findViewById(R.id.adView);

		db = new TempDB(RadioTracksActivity.this);

		editButton = (Button) findViewById(R.id.editButton);
		editButton.setOnClickListener(RadioTracksActivity.this);

		deleteButton = (Button) findViewById(R.id.deleteButton);
		deleteButton.setOnClickListener(RadioTracksActivity.this);

		clearButton=(Button) findViewById(R.id.clearButton);
		clearButton.setOnClickListener(RadioTracksActivity.this);

		backText = (TextView) this.findViewById(R.id.backText);
		backText.setOnClickListener(RadioTracksActivity.this);

		nowplayingText = (TextView) this.findViewById(R.id.nowplayingText);
		nowplayingText.setOnClickListener(RadioTracksActivity.this);

		playlistnameText = (TextView) this.findViewById(R.id.playlistnameText);

		tracksList = (ListView) findViewById(R.id.tracksList);
		tracksList.setOnItemClickListener(RadioTracksActivity.this);

		intent = getIntent();
		// The playlist name is the key for every TempDB read and delete on this screen.
		playlistname = intent.getStringExtra("radioplaylist");

		playlistnameText.setText(playlistname);

		list = db.GetRadioPLTrackDetail(playlistname);

		// The false argument builds the non-edit adapter, matching the button's first label, Edit.
		// onClick swaps in one built with true.
		radiotrackadapter = new RadioTracksDetailAdapter(RadioTracksActivity.this, list,false);
		tracksList.setAdapter(radiotrackadapter);
	}

	@Override
	public void onItemClick(AdapterView<?> arg0, View arg1, int position,
			long arg3) {
		// The queue is rebuilt from every row in list order, so the tapped position indexes the
		// same track in Global.trackArrayList. For example, tapping the third of five rows saves
		// trackposition 2 and prepares queue entry 2.
		Global.trackArrayList.clear();
		for(int i=0;i<list.size();i++)
		{
			Global.trackArrayList.add(new TrackBean(
					list.get(i).getTrackTitle(),
					list.get(i).getTrackURL(),
					list.get(i).getMixtapeThumbURL(),
					list.get(i).getDjs(),
					list.get(i).getMixtapeTitle(),
					list.get(i).getMixtapeURL()
					));
		}
		if (CommonUtils.isNetworkAvailable(RadioTracksActivity.this)) {
			// Disabling the list for 1000 ms drops repeated taps while the player screen starts.
			tracksList.setEnabled(false);
			Handler handler = new Handler();
			handler.postDelayed(new Runnable() {
				@Override
				public void run() {
					tracksList.setEnabled(true);
				}
			}, 1000);

			Global.showallmixtape = false;
			Global.IsDownlodedTracks = false;
			finish();
			Preferences.setPreference_int(this, "trackposition", position);
			MusicPlayerService mService = new MusicPlayerService();
			mService.PrepareMediaPlayer(position, false,
					Global.IsDownlodedTracks);
			startActivity(new Intent(RadioTracksActivity.this, MusicPlayer.class));
		} else {
			CommonUtils.AlertDialogDefault(RadioTracksActivity.this,
					"Dalratia downloader !",
					"Please check your internet connection");
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.backText:
			finish();
			startActivity(new Intent(this, MyRadioPlaylistActivity.class));
			break;
		case R.id.nowplayingText:
			finish();
			startActivity(new Intent(this, MusicPlayer.class));
			break;
		case R.id.deleteButton:
			DeletePlayListDialog();
			break;
		case R.id.clearButton:
			if(list.size() > 0 )
			{
				ClearPlaylistDialog();
			}
			break;
		case R.id.editButton:
			Button b = (Button) v;
			
			if(list.size() > 0 )
			{	
				// The button's own text holds the mode. Edit switches to the editable adapter and
				// relabels the button Done, and any other text switches back. Neither swap happens
				// when the list is empty.
				if(b.getText().toString().equalsIgnoreCase("Edit"))
				{
					editButton.setText("Done");
					radiotrackadapter = new RadioTracksDetailAdapter(RadioTracksActivity.this, list,true);
					tracksList.setAdapter(radiotrackadapter);
				}
				else
				{
					editButton.setText("Edit");
					radiotrackadapter = new RadioTracksDetailAdapter(RadioTracksActivity.this, list,false);
					tracksList.setAdapter(radiotrackadapter);
				} 
			}
			break;
		default:
			break;
		}
	}
	
	
	/**
	 * Asks before removing every track of this playlist from TempDB. The playlist entry itself
	 * stays, and the screen stays open with an empty list.
	 */
	private void ClearPlaylistDialog() {
		AlertDialog.Builder dialog = new AlertDialog.Builder(RadioTracksActivity.this);
		dialog.setTitle("Dalratia downloader !");
		dialog.setMessage("Are you sure you want to clear radio playlist?");
		dialog.setCancelable(false);
		dialog.setPositiveButton("Clear Radio Playlist",
				new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						db.DeleteRadioTracks(playlistname);
						// Cleared in place rather than reassigned, so the adapter holding this
						// same list shows no rows after notifyDataSetChanged.
						list.clear();
						radiotrackadapter.notifyDataSetChanged();
					}
				});
		dialog.setNegativeButton("Cancel",
				new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.cancel();
					}
				});
		AlertDialog alertDialog = dialog.create();
		alertDialog.show();
	}

	/**
	 * Asks before deleting the whole playlist. On confirm, the playlist entry is removed and the
	 * activity finishes in both branches.
	 */
	private void DeletePlayListDialog() {
		
		AlertDialog.Builder dialog = new AlertDialog.Builder(
				RadioTracksActivity.this);
		dialog.setTitle("Dalratia downloader !");
		dialog.setMessage("Are you sure you want to delete radio playlist?");
		dialog.setCancelable(false);
		dialog.setPositiveButton("Delete Radio Playlist",
				new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						// Track rows are deleted from TempDB only when the list has rows. An empty
						// playlist only needs its playlist entry removed.
						if(list.size() > 0 )
						{
							db.DeleteRadioTracks(playlistname);
							db.DeleteRadioPlaylist(playlistname);
							list.clear();
							radiotrackadapter.notifyDataSetChanged();
							finish();
						}
						else
						{
							db.DeleteRadioPlaylist(playlistname);
							finish();
						}
					}
				});
		dialog.setNegativeButton("Cancel",
				new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.cancel();
					}
				});
		AlertDialog alertDialog = dialog.create();
		alertDialog.show();
	}

	/**
	 * Removes one row from the shared list and refreshes the adapter. Posting to the UI thread
	 * lets callers on other threads use it, and position must lie within the list or remove throws
	 * IndexOutOfBoundsException.
	 */
	public void SetAdapter(final int position){
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				list.remove(position);
				radiotrackadapter.notifyDataSetChanged();
			}
		});
		
	}
	
	//Flurry
	@Override
	public void onStart() {
		super.onStart();

		// A new banner is built on every start because onStop destroys the previous one.
		mFlurryAdBanner = new FlurryAdBanner(this, mBanner, adSpace);
		mFlurryAdBanner.setListener(bannerAdListener);

		AdRequest adRequest = new AdRequest.Builder().build();
		adView.loadAd(adRequest);
		// The AdView loads but stays hidden, and it is shown only when the Flurry banner reports
		// an error.
		adView.setVisibility(View.GONE);

		//Flurry
		FlurryAgent.onStartSession(this);
		mFlurryAdBanner.fetchAndDisplayAd();

	}

	@Override
	public void onStop() {
		super.onStop();
		FlurryAgent.onEndSession(this);
		mFlurryAdBanner.destroy();
	}

	/**
	 * Chooses between the two ad sources. A fetched Flurry ad is displayed and the AdView hidden,
	 * while a Flurry error reveals the AdView. The other callbacks do nothing.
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
