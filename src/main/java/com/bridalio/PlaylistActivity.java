/*
 * Lists the signed-in user's playlists from a local TempDB, lets the user create a playlist, and
 * adds the track described by the launching intent's extras to a tapped playlist. Creating a
 * playlist and adding a track each run a Parse query to reject duplicates and then a Parse save.
 * Only a successful save writes the matching local row, and only playlist creation rebuilds the
 * list adapter. One progress dialog is shared: it is shown before the remote check and dismissed
 * in each callback or in onPause. onStart sets up a Flurry banner and a hidden Google AdView, and
 * the banner listener switches between them.
 */
package com.bridalio;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.flurry.android.FlurryAgent;
import com.flurry.android.ads.FlurryAdBanner;
import com.flurry.android.ads.FlurryAdBannerListener;
import com.flurry.android.ads.FlurryAdErrorType;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.bridalio.Preferences.Preferences;
import com.bridalio.adapter.MyPlayListAdapter;
import com.bridalio.database.Bean.AddTrackToPlayListBean;
import com.bridalio.database.Bean.CreatePlaylistBean;
import com.bridalio.database.TempDB;
import com.bridalio.utils.CommonUtils;
import com.dalratia.R;
import com.parse.FindCallback;
import com.parse.Parse;
import com.parse.ParseException;
import com.parse.ParseObject;
import com.parse.ParseQuery;
import com.parse.SaveCallback;

import java.util.ArrayList;
import java.util.List;

/**
 * Registers itself as both listeners: onClick serves the back, now-playing and add buttons, and
 * onItemClick serves the playlist rows.
 */
public class PlaylistActivity extends Activity implements View.OnClickListener,
		AdapterView.OnItemClickListener {
	
	public static String TAG = "PlaylistActivity" ;

	private TextView backText, nowplayingText;
	private Button addButton;
	private LinearLayout loadDataLL, nodataLL;
	private EditText playlistEditText;
	/**
	 * Reassigned, not refilled, by each GetMyPlayLIst call, and a new adapter is built around it
	 * each time, so onItemClick's position always indexes the list the current adapter shows.
	 */
	private List<CreatePlaylistBean> createPlaylist = new ArrayList<CreatePlaylistBean>();
	private TempDB db;
	private MyPlayListAdapter myplaylistadapter;
	private ListView myplayList;
	/**
	 * Kept from Init so the later Parse callbacks can read the "atp" extras that describe the
	 * track to add.
	 */
	private Intent intent;
	/**
	 * Replaced on every ShowDialog, so CancelDialog and onPause can only dismiss the most recent
	 * progress dialog.
	 */
	private ProgressDialog mProgressDialog;
	private FrameLayout mBanner;
	private AdView adView;
	//---flurry declaration start----///
	private FlurryAdBanner mFlurryAdBanner = null ;
	/**
	 * Ad space name handed to each FlurryAdBanner created in onStart.
	 */
	private String adSpace = "GIL_AND_BANNER_BOTTOM" ;
	//---flurry declaration end----///

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.playlistactivity);
		Init();
	}

	@Override
	public void onResume() {
		super.onResume();
		// With no stored username the empty layout replaces the list and nothing is reloaded.
		// Otherwise the list is reread from the database on every resume.
		if (TextUtils.isEmpty(Preferences.getPreference(this, "username"))) {
			if (loadDataLL != null && nodataLL != null) {
				loadDataLL.setVisibility(View.GONE);
				nodataLL.setVisibility(View.VISIBLE);
			}
		} else {
			if (loadDataLL != null && nodataLL != null) {
				loadDataLL.setVisibility(View.VISIBLE);
				nodataLL.setVisibility(View.GONE);
			}
			createPlaylist.clear();
			createPlaylist = db.GetMyPlayLIst(Preferences.getPreference(this,
					"username"));
			myplaylistadapter = new MyPlayListAdapter(PlaylistActivity.this,
					createPlaylist);
			myplayList.setAdapter(myplaylistadapter);
		}

		// Shows the now-playing label only while Global.isplaying is set. Tapping it just finishes
		// this activity.
		if (Global.isplaying) {
			nowplayingText.setVisibility(View.VISIBLE);
		} else {
			nowplayingText.setVisibility(View.GONE);
		}
	}

	@Override
	public void onPause() {
		super.onPause();
		// A Parse callback that arrives after this still calls CancelDialog, whose isShowing check
		// makes that second dismiss do nothing.
		if (mProgressDialog != null && mProgressDialog.isShowing()) {
			mProgressDialog.dismiss();
		}
	}

	private void Init() {
		mBanner=(FrameLayout)findViewById(R.id.banner);
		adView = (AdView) findViewById(R.id.adView);
		// Parse must be initialized before any ParseQuery or ParseObject here is used. Init runs
		// from onCreate, before any click can reach them.
		Parse.initialize(this, "YOUR_PARSE_APPLICATION_ID",
				"YOUR_PARSE_CLIENT_KEY");
		db = new TempDB(this);
		backText = (TextView) findViewById(R.id.backText);
		backText.setOnClickListener(this);
		nowplayingText = (TextView) findViewById(R.id.nowplayingText);
		nowplayingText.setOnClickListener(this);
		addButton = (Button) findViewById(R.id.addButton);
		addButton.setOnClickListener(this);
		loadDataLL = (LinearLayout) findViewById(R.id.loadDataLL);
		nodataLL = (LinearLayout) findViewById(R.id.nodataLL);
		myplayList = (ListView) findViewById(R.id.myplayList);
		// Loads the list even when no username is stored. onResume, which runs after onCreate,
		// then hides it or loads it again.
		createPlaylist.clear();
		createPlaylist = db.GetMyPlayLIst(Preferences.getPreference(this,
				"username"));
		myplaylistadapter = new MyPlayListAdapter(PlaylistActivity.this,
				createPlaylist);
		myplayList.setAdapter(myplaylistadapter);
		myplayList.setOnItemClickListener(this);
		intent = getIntent();
	}

	@Override
	public void onClick(View v) {
		// Back and now-playing both close the activity, returning to whatever launched it.
		switch (v.getId()) {
		case R.id.backText:
			finish();
			break;
		case R.id.nowplayingText:
			finish();
			break;
		case R.id.addButton:
			CreatePlaylistDialog();
			break;
		}
	}

	private void CreatePlaylistDialog() {
		final Dialog dialog = new Dialog(this);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(R.layout.createplaylistdialog);
		// Not cancelable, so the dialog closes only through Cancel or a Save with a non-blank
		// name.
		dialog.setCancelable(false);
		playlistEditText = (EditText) dialog
				.findViewById(R.id.playlistEditText);
		Button cancelButton = (Button) dialog.findViewById(R.id.cancelButton);
		Button saveButton = (Button) dialog.findViewById(R.id.saveButton);
		saveButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Blankness is tested on the trimmed text, but the untrimmed text is passed on, so
				// " Mix " passes the check and is looked up and saved with its spaces.
				if (TextUtils.isEmpty(playlistEditText.getText().toString()
						.trim())) {
					CommonUtils.AlertDialogDefault(PlaylistActivity.this,
							"Dalratia downloader !", "Enter Playlist name.");
				} else {
					// The dialog closes before the network check, so with no connection the typed
					// name is discarded and the dialog must be reopened.
					dialog.cancel();
					if(CommonUtils.isNetworkAvailable(PlaylistActivity.this))
					{
						CreatePlaylistProcess(playlistEditText.getText()
							.toString());
					}else {
						CommonUtils.AlertDialogDefault(PlaylistActivity.this, "Dalratia downloader !", "Please check your internet connection");
					}
				}
			}
		});
		cancelButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.cancel();
			}
		});

		dialog.show();
	}

	/**
	 * Only forwards to IsPlaylistExist, which shows the progress dialog and makes the remote save
	 * conditional on the name being free.
	 */
	private void CreatePlaylistProcess(String playlistname) {
		IsPlaylistExist(playlistname);
	}

	/**
	 * Names are checked across all "Playlist" rows with no username filter, so a name used by any
	 * user is refused. A query error dismisses the progress dialog and shows its message.
	 */
	private void IsPlaylistExist(final String playlistname) {
		ShowDialog();
		ParseQuery<ParseObject> query = ParseQuery
				.getQuery("Playlist");
		query.whereEqualTo("playlistName", playlistname);
		query.findInBackground(new FindCallback<ParseObject>() {
			@Override
			public void done(List<ParseObject> list, ParseException response) {
				if (response == null) {
					// An empty result leads to CreatePlaylist with the progress dialog still up. A
					// match or an error dismisses it here.
					if (list.size() == 0) {
						CreatePlaylist(playlistname);
					} else {
						CancelDialog();
						CommonUtils.AlertDialogDefault(PlaylistActivity.this,
								"Dalratia downloader !",
								"Playlist name already taken.");
					}
				} else {
					CancelDialog();
					CommonUtils.AlertDialogDefault(PlaylistActivity.this,
							"Dalratia downloader !", response.getMessage());
				}
			}
		});
	}

	/**
	 * Runs only after IsPlaylistExist found no "Playlist" row with this name, with the progress
	 * dialog still showing; every path through the save callback dismisses it. The local row takes
	 * the same checked playlistname as the remote one.
	 */
	private void CreatePlaylist(final String playlistname) {
		final ParseObject parseObject = new ParseObject("Playlist");
		parseObject.put("playlistName", playlistname);
		parseObject.put("username",
				Preferences.getPreference(this, "username"));
		parseObject.saveInBackground(new SaveCallback() {
			@Override
			public void done(ParseException response) {
				CancelDialog();
				if (response != null) {
					CommonUtils.AlertDialogDefault(PlaylistActivity.this,
							"Dalratia downloader !", response.getMessage());
				} else {
					// The local row stores the objectId that Parse assigned during the save, so
					// the local and remote rows can be matched later.
					db.CreatePlayList(new CreatePlaylistBean(playlistname,
							Preferences.getPreference(
							PlaylistActivity.this, "username"), parseObject
							.getObjectId()));
					// The adapter is rebuilt around the reloaded list so the new playlist appears
					// straight away.
					createPlaylist.clear();
					createPlaylist = db.GetMyPlayLIst(Preferences.getPreference(
							PlaylistActivity.this, "username"));
					myplaylistadapter = new MyPlayListAdapter(
							PlaylistActivity.this, createPlaylist);
					myplayList.setAdapter(myplaylistadapter);
				}
			}
		});
	}

	private void ShowDialog() {
		mProgressDialog = new ProgressDialog(this);
		mProgressDialog.setMessage("Loading...");
		mProgressDialog.setIndeterminate(false);
		mProgressDialog.setCancelable(false);
		mProgressDialog.show();
	}

	private void CancelDialog() {
		if (mProgressDialog != null && mProgressDialog.isShowing()) {
			mProgressDialog.dismiss();
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// The tapped row's name is stored as the "playlistname" preference before any remote call,
		// because the duplicate check, the save and both messages read the name back from there.
		if (CommonUtils.isNetworkAvailable(this)) {
			Preferences.setPreference(this, "playlistname",
					createPlaylist.get(position).getPlaylistname());
			AddTrackToPlayListProcess(position);
		} else {
			CommonUtils.AlertDialogDefault(this, "Dalratia downloader !",
					"Please check your internet connection");
		}
	}

	private void AddTrackToPlayListProcess(int position) {
		// Every callback path below reaches CancelDialog, whether the track is a duplicate, the
		// query fails or the save finishes.
		ShowDialog();
		IsTrackExistInPlaylist(position);
	}

	/**
	 * Duplicate check keys on playlist name, track title and mixtape, so the same title from a
	 * different mixtape is not taken as already present. The playlist name is read back from the
	 * preference that onItemClick set just before.
	 */
	private void IsTrackExistInPlaylist(final int position) {
		ParseQuery<ParseObject> parseQuery = ParseQuery
				.getQuery("PlaylistTrack");
		parseQuery.whereEqualTo("playlistName", Preferences
				.getPreference(this, "playlistname"));
		parseQuery.whereEqualTo("trackTitle",
				intent.getStringExtra("atptracktitle"));
		parseQuery.whereEqualTo("mixtapeURL",
				intent.getStringExtra("atpmixtapeurl"));
		parseQuery.findInBackground(new FindCallback<ParseObject>() {
			@Override
			public void done(List<ParseObject> list, ParseException response) {
				if (response == null) {
					if (list.size() == 0) {
						// No matching PlaylistTrack row, so the save runs with the progress dialog
						// still showing.
						AddTrackToPlayList(position);
					} else {
						CancelDialog();
						CommonUtils.AlertDialogDefault(
								PlaylistActivity.this,
								"Dalratia downloader !",
								"Track already present in \""
										+ Preferences.getPreference(
												PlaylistActivity.this,
												"playlistname") + "\" playlist.");
					}
				} else {
					CancelDialog();
					CommonUtils.AlertDialogDefault(PlaylistActivity.this,
							"Dalratia downloader !", response.getMessage());
				}
			}
		});
	}

	/**
	 * Copies the intent extras into PlaylistTrack fields under different names: "atptrackid"
	 * becomes trackURL and "atpmixtapename" becomes mixtapeTitle. Playlist name and username come
	 * from preferences.
	 */
	private void AddTrackToPlayList(int position) {
		final ParseObject parseObject = new ParseObject("PlaylistTrack");
		parseObject
				.put("djs", intent.getStringExtra("atpdjs"));
		parseObject.put("mixtapeThumbURL",
				intent.getStringExtra("atpthumb"));
		parseObject.put("mixtapeTitle",
				intent.getStringExtra("atpmixtapename"));
		parseObject.put("mixtapeURL",
				intent.getStringExtra("atpmixtapeurl"));
		parseObject.put("playlistName",
				Preferences.getPreference(this, "playlistname"));
		parseObject.put("trackTitle",
				intent.getStringExtra("atptracktitle"));
		parseObject.put("trackURL",
				intent.getStringExtra("atptrackid"));
		parseObject.put("username",
				Preferences.getPreference(this, "username"));
		parseObject.saveInBackground(new SaveCallback() {
			@Override
			public void done(ParseException response) {
				// Both branches dismiss the progress dialog, but only success writes the local row;
				// a failed save shows its message.
				if (response != null) {
					CancelDialog();
					CommonUtils.AlertDialogDefault(PlaylistActivity.this,
							"Dalratia downloader !", response.getMessage());
				} else {
					CancelDialog();
					// Single quotes are stripped from the mixtape name and track title only in the
					// local row. For example, "Don't Stop" is stored locally as "Dont Stop", while
					// the remote row keeps the apostrophe.
					db.AddTrackToPlaylist(new AddTrackToPlayListBean(intent
							.getStringExtra("atpdjs"), intent
							.getStringExtra("atpthumb"), intent
							.getStringExtra("atpmixtapename").replace("'", ""),
							intent.getStringExtra("atpmixtapeurl"), Preferences
									.getPreference(PlaylistActivity.this,
											"playlistname"), intent
									.getStringExtra("atptracktitle").replace(
											"'", ""), intent
									.getStringExtra("atptrackid"), Preferences
									.getPreference(PlaylistActivity.this,
											"username"), parseObject
									.getObjectId()));
					// The confirmation quotes the unstripped title taken straight from the intent.
					CommonUtils.AlertDialogDefault(PlaylistActivity.this,
							"Dalratia downloader !",
							"\""+intent.getStringExtra("atptracktitle")+"\" added to \""
									+ Preferences.getPreference(
											PlaylistActivity.this,
											"playlistname") + "\" playlist.");
				}
			}
		});
	}
	
	//=============flurry ad integration code start==================//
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
			
			// Once a Flurry banner is fetched, the Google AdView is hidden so only one ad occupies
			// the screen.
			@Override
			public void onFetched(final FlurryAdBanner arg0) {
				mFlurryAdBanner.displayAd();
				adView.setVisibility(View.GONE);
			}
			
			// On a Flurry error, the AdView already loaded in onStart is revealed as the visible
			// ad.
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

		@Override
		public void onStart() {
			super.onStart();
			// Create flurry ad banner
			mFlurryAdBanner = new FlurryAdBanner(this, mBanner, adSpace);
			mFlurryAdBanner.setListener(bannerAdListener);
			
			// The AdView loads its ad but stays hidden until the Flurry listener reports an error.
			AdRequest adRequest = new AdRequest.Builder().build();
	        adView.loadAd(adRequest);
	        adView.setVisibility(View.GONE);
	        
			// The Flurry analytics session is opened here and closed in onStop, matching the
			// activity's visible lifetime.
			FlurryAgent.onStartSession(this);
			mFlurryAdBanner.fetchAndDisplayAd();
			
		}

		@Override
		public void onStop() {
			super.onStop();
			FlurryAgent.onEndSession(this);
			// Destroys the banner created in the matching onStart. The next onStart builds a fresh
			// one.
			mFlurryAdBanner.destroy();
		}
		//=============flurry ad integration code end==================//


}
