/*
 * Shows the signed-in user's playlists from a local TempDB, syncs them once from the Parse
 * "Playlist" class, and lets the user create new ones. onResume picks the path. With no stored
 * username it shows the no-data layout. Otherwise, while the "syncplaylist" preference is false,
 * GetPlaylist replaces the local rows with the server's rows; after that the list is rebuilt from
 * the database alone. Creating a playlist runs CreatePlaylistDialog, then IsPlaylistExist, then
 * CreatePlaylist, which share one progress dialog that the query opens and the callbacks close.
 * onStart and onStop manage a Flurry banner, with an AdMob view as a hidden fallback.
 */
package com.bridalio;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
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

public class Playlist extends Fragment implements OnClickListener, OnItemClickListener {

	public static String TAG = "Playlist";

	private TextView nowplayingText;
	private TempDB db;
	private Button addButton;
	private EditText playlistEditText;
	private ProgressDialog mProgressDialog;
	private LinearLayout loadDataLL, nodataLL;
	/**
	 * Backs the list adapter and is reassigned on every reload, so onItemClick positions index
	 * into whichever list was last handed to an adapter.
	 */
	private List<CreatePlaylistBean> createPlaylist = new ArrayList<CreatePlaylistBean>();
	private MyPlayListAdapter myplaylistadapter;
	private ListView myplayList;
	private FrameLayout mBanner;
	private AdView adView;
	private FlurryAdBanner mFlurryAdBanner = null;
	/**
	 * Ad space name passed to the Flurry banner built in onStart.
	 */
	private String adSpace = "GIL_AND_BANNER_BOTTOM";

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		return inflater.inflate(R.layout.playlist, container, false);
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		// getView() is the view just inflated by onCreateView, so Init can bind views and the
		// database before onResume first runs.
		Init(getView());
	}

	@Override
	public void onResume() {
		super.onResume();
		// A missing or empty stored username is treated as nobody signed in, so only the no-data
		// layout is shown.
		if (TextUtils.isEmpty(Preferences.getPreference(getActivity(),
				"username"))) {
			if (loadDataLL != null && nodataLL != null) {
				loadDataLL.setVisibility(LinearLayout.GONE);
				nodataLL.setVisibility(LinearLayout.VISIBLE);
			}
		} else {
			if (loadDataLL != null && nodataLL != null) {
				loadDataLL.setVisibility(LinearLayout.VISIBLE);
				nodataLL.setVisibility(LinearLayout.GONE);
			}
			// The flag becomes true only after a successful GetPlaylist, so a failed or skipped
			// fetch is tried again on the next resume.
			if (!Preferences.getPreference_boolean(getActivity(),
					"syncplaylist")) {
				if (CommonUtils.isNetworkAvailable(getActivity())) {
					GetPlaylist();
				} else {
					CommonUtils.AlertDialogDefault(getActivity(),
							"Dalratia downloader !",
							"Please check your internet connection");
				}
			} else {
				createPlaylist.clear();
				createPlaylist = db.GetMyPlayLIst(Preferences.getPreference(
						getActivity(), "username"));
				myplaylistadapter = new MyPlayListAdapter(getActivity(),
						createPlaylist);
				myplayList.setAdapter(myplaylistadapter);
			}
		}
		// Global.isplaying decides whether the now-playing strip, which opens MusicPlayer on
		// click, is shown.
		if (Global.isplaying) {
			nowplayingText.setVisibility(TextView.VISIBLE);
		} else {
			nowplayingText.setVisibility(TextView.GONE);
		}
	}

	@Override
	public void onPause() {
		super.onPause();
		// Closes a progress dialog still open when the fragment pauses; later callbacks go through
		// CancelDialog, which checks isShowing first.
		if (mProgressDialog != null && mProgressDialog.isShowing()) {
			mProgressDialog.dismiss();
		}
	}

	/**
	 * Binds views, initializes Parse, opens TempDB and fills the list from the local database, so
	 * cached rows show before onResume decides whether to sync.
	 */
	private void Init(View view) {
		mBanner = (FrameLayout) view.findViewById(R.id.banner);
		adView = (AdView) view.findViewById(R.id.adView);
		Parse.initialize(getActivity(), "YOUR_PARSE_APPLICATION_ID",
				"YOUR_PARSE_CLIENT_KEY");
		db = new TempDB(getActivity());
		nowplayingText = (TextView) view.findViewById(R.id.nowplayingText);
		nowplayingText.setOnClickListener(this);
		addButton = (Button) view.findViewById(R.id.addButton);
		addButton.setOnClickListener(this);
		loadDataLL = (LinearLayout) view.findViewById(R.id.loadDataLL);
		nodataLL = (LinearLayout) view.findViewById(R.id.nodataLL);
		myplayList = (ListView) view.findViewById(R.id.myplayList);
		createPlaylist.clear();
		createPlaylist = db.GetMyPlayLIst(Preferences.getPreference(
				getActivity(), "username"));
		myplaylistadapter = new MyPlayListAdapter(getActivity(), createPlaylist);
		myplayList.setAdapter(myplaylistadapter);
		myplayList.setOnItemClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.nowplayingText:
			startActivity(new Intent(getActivity(), MusicPlayer.class));
			break;
		case R.id.addButton:
			CreatePlaylistDialog();
			break;
		}
	}

	private void CreatePlaylistDialog() {
		final Dialog dialog = new Dialog(getActivity());
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(R.layout.createplaylistdialog);
		// Not cancelable, so only the Save or Cancel buttons close it.
		dialog.setCancelable(false);
		playlistEditText = (EditText) dialog
				.findViewById(R.id.playlistEditText);
		Button cancelButton = (Button) dialog.findViewById(R.id.cancelButton);
		Button saveButton = (Button) dialog.findViewById(R.id.saveButton);
		saveButton.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				// A blank or whitespace-only name shows an alert and leaves the dialog open for
				// another try.
				if (TextUtils.isEmpty(playlistEditText.getText().toString()
						.trim())) {
					CommonUtils.AlertDialogDefault(getActivity(),
							"Dalratia downloader !",
							"Enter Playlist name.");
				} else {
					// The dialog closes before the network check, so an offline user has to reopen
					// it to retry.
					dialog.cancel();
					if (CommonUtils.isNetworkAvailable(getActivity())) {
						// The untrimmed text is what gets queried and saved, so " Road" and "Road"
						// count as different names in the duplicate check.
						CreatePlaylistProcess(playlistEditText.getText()
								.toString());
					} else {
						CommonUtils
								.AlertDialogDefault(getActivity(),
										"Dalratia downloader !",
										"Please check your internet connection");
					}
				}
			}
		});
		cancelButton.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				dialog.cancel();
			}
		});
		dialog.show();
	}

	private void CreatePlaylistProcess(String playlistname) {
		IsPlaylistExist(playlistname);
	}

	/**
	 * The name is checked across all users, not only the current one, so playlist names are unique
	 * app-wide; a query error closes the progress dialog and shows its message.
	 */
	private void IsPlaylistExist(final String playlistname) {
		// When the name is free this dialog stays up through CreatePlaylist, whose save callback
		// dismisses it.
		ShowDialog();
		ParseQuery<ParseObject> query = ParseQuery.getQuery("Playlist");
		query.whereEqualTo("playlistName", playlistname);
		query.findInBackground(new FindCallback<ParseObject>() {
			public void done(List<ParseObject> objects, ParseException e) {
				if (e == null) {
					// Zero matching rows means the name is free.
					if (objects.size() == 0) {
						CreatePlaylist(playlistname);
					} else {
						CancelDialog();
						CommonUtils.AlertDialogDefault(getActivity(),
								"Dalratia downloader !",
								"Playlist name already taken.");
					}
				} else {
					CancelDialog();
					CommonUtils.AlertDialogDefault(getActivity(),
							"Dalratia downloader !", e.getMessage());
				}
			}
		});
	}

	private void CreatePlaylist(final String playlistname) {
		// The new server row records the owner under "username", the same field GetPlaylist
		// filters on, and stores isPrivate as the string "No".
		final ParseObject parseObject = new ParseObject("Playlist");
		parseObject.put("playlistName", playlistname);
		parseObject.put("isPrivate", "No");
		parseObject.put("username", Preferences
				.getPreference(getActivity(), "username"));
		parseObject.saveInBackground(new SaveCallback() {
			public void done(ParseException e) {
				// Dismisses the dialog opened in IsPlaylistExist before either outcome is handled.
				CancelDialog();
				if (e != null) {
					CommonUtils.AlertDialogDefault(getActivity(),
							"Dalratia downloader !",
							e.getMessage());
				} else {
					// The checked name is stored, untrimmed as typed.
					db.CreatePlayList(new CreatePlaylistBean(playlistname,
							Preferences.getPreference(
							getActivity(), "username"),
							parseObject.getObjectId()));
					// The local row was inserted with the server-assigned objectId, so reloading
					// from the database shows the new playlist with the id that MyPlayListActivity
					// later receives.
					createPlaylist.clear();
					createPlaylist = db.GetMyPlayLIst(Preferences
							.getPreference(getActivity(), "username"));
					myplaylistadapter = new MyPlayListAdapter(getActivity(),
							createPlaylist);
					myplayList.setAdapter(myplaylistadapter);
				}
			}
		});
	}

	private void ShowDialog() {
		// Each call creates a new dialog and overwrites the field, so CancelDialog can dismiss
		// only the most recent one.
		mProgressDialog = new ProgressDialog(getActivity());
		mProgressDialog.setMessage("Loading...");
		mProgressDialog.setIndeterminate(false);
		mProgressDialog.setCancelable(false);
		mProgressDialog.show();
	}

	private void CancelDialog() {
		// The null check covers calls made before any ShowDialog; the isShowing check covers a
		// dialog onPause already dismissed.
		if (mProgressDialog != null && mProgressDialog.isShowing()) {
			mProgressDialog.dismiss();
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// The position is valid for createPlaylist because the current adapter was built from that
		// same list object.
		Preferences.setPreference(getActivity(), "playlistname",
				createPlaylist.get(position).getPlaylistname());
		Preferences.setPreference(getActivity(), "playlistobjectid",
				createPlaylist.get(position).getObjectid());
		startActivity(new Intent(getActivity(), MyPlayListActivity.class));
	}

	private void GetPlaylist() {
		ShowDialog();
		ParseQuery<ParseObject> parseQuery = ParseQuery.getQuery("Playlist");
		parseQuery.whereEqualTo("username", Preferences
				.getPreference(getActivity(), "username"));
		parseQuery.findInBackground(new FindCallback<ParseObject>() {
			public void done(List<ParseObject> object, ParseException e) {
				if (e == null) {
					// Runs only on success: local rows are wiped and rebuilt from the server
					// result. On error the local cache is left untouched and syncplaylist stays
					// false.
					db.DeletePlaylist();
					// Each server row is stored under the current username with its objectId; an
					// empty result leaves the table empty but still marks the sync done.
					for (int i = 0; i < object.size(); i++) {
						db.CreatePlayList(new CreatePlaylistBean(object.get(i)
								.getString("playlistName"),
								Preferences.getPreference(getActivity(),
										"username"), object
										.get(i).getObjectId()));
					}
					CancelDialog();
					createPlaylist.clear();
					createPlaylist = db.GetMyPlayLIst(Preferences
							.getPreference(getActivity(), "username"));
					myplaylistadapter = new MyPlayListAdapter(getActivity(),
							createPlaylist);
					myplayList.setAdapter(myplaylistadapter);
					// From now on onResume reads only the local database, and playlists are synced
					// no further.
					Preferences.setPreference(getActivity(), "syncplaylist",
							true);
				} else {
					CancelDialog();
				}
			}
		});
	}

	/**
	 * Only onError and onFetched act; the other callbacks are left empty.
	 */
	FlurryAdBannerListener bannerAdListener = new FlurryAdBannerListener() {

		@Override
		public void onAppExit(FlurryAdBanner adBanner) {
		}

		@Override
		public void onClicked(FlurryAdBanner adBanner) {
		}

		@Override
		public void onCloseFullscreen(FlurryAdBanner adBanner) {
		}

		@Override
		public void onError(FlurryAdBanner adBanner, FlurryAdErrorType errorType,
				int errorCode) {
			// Fall back to the AdMob banner when Flurry has no ad
			adView.setVisibility(AdView.VISIBLE);
		}

		@Override
		public void onFetched(FlurryAdBanner adBanner) {
			// A fetched Flurry ad replaces the AdMob view, so AdMob is visible only after a Flurry
			// error.
			mFlurryAdBanner.displayAd();
			adView.setVisibility(AdView.GONE);
		}

		@Override
		public void onRendered(FlurryAdBanner adBanner) {
		}

		@Override
		public void onShowFullscreen(FlurryAdBanner adBanner) {
		}

		@Override
		public void onVideoCompleted(FlurryAdBanner adBanner) {
		}
	};

	@Override
	public void onStart() {
		super.onStart();
		// A new banner is built on each start and destroyed in onStop, so the two calls stay
		// paired.
		mFlurryAdBanner = new FlurryAdBanner(getActivity(), mBanner, adSpace);
		mFlurryAdBanner.setListener(bannerAdListener);
		// The AdMob ad loads while hidden, so it is ready if onError reveals it.
		AdRequest adRequest = new AdRequest.Builder().build();
		adView.loadAd(adRequest);
		adView.setVisibility(LinearLayout.GONE);
		// Paired with onEndSession in onStop for the Flurry analytics session.
		FlurryAgent.onStartSession(getActivity());
		mFlurryAdBanner.fetchAndDisplayAd();
	}

	@Override
	public void onStop() {
		super.onStop();
		FlurryAgent.onEndSession(getActivity());
		mFlurryAdBanner.destroy();
	}
}
