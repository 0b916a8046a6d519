/*
 * Shows a radio playlist that is fetched from a remote XML feed and lets the user play it or add
 * its tracks to a saved radio playlist. GetRadioPlayList parses the feed with Jsoup off the UI
 * thread and puts the tracks in Global.radioTrackArrayList, which the list on screen and
 * RadioAddTrackActivity both read. Tapping a row copies every radio track into
 * Global.trackArrayList, prepares the player at that index and opens MusicPlayer. The add-track
 * dialogs lead either to a new TempDB playlist and then RadioAddTrackActivity, or to the existing
 * playlists. A Flurry banner is fetched on each start, and the Google AdView is shown only when
 * Flurry reports an error.
 */
package com.bridalio;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.view.InflateException;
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
import android.widget.ListView;
import android.widget.TextView;

import com.flurry.android.FlurryAgent;
import com.flurry.android.ads.FlurryAdBanner;
import com.flurry.android.ads.FlurryAdBannerListener;
import com.flurry.android.ads.FlurryAdErrorType;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.bridalio.Bean.RadioTrackBean;
import com.bridalio.Bean.TrackBean;
import com.bridalio.Preferences.Preferences;
import com.bridalio.adapter.RadioTrackAdapter;
import com.bridalio.database.Bean.RadioPlaylistBean;
import com.bridalio.database.TempDB;
import com.bridalio.service.MusicPlayerService;
import com.bridalio.utils.CommonUtils;
import com.dalratia.R;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Random;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;
import org.jsoup.select.Elements;

public class Radio extends Fragment implements OnClickListener,OnItemClickListener {

	public static String TAG = "Home";

	/**
	 * Kept across onCreateView calls, so a fragment coming back reuses the inflated layout, and
	 * Init and its fetch run only on the first inflate.
	 */
	private View view;
	private TextView backText, nowplayingText;
	private Button refreshButton, myplaylistButton, addtrackButton;
	private ListView radiolist;

	private EditText playlistEditText;
	private RadioTrackAdapter radiotrackadapter;
	/**
	 * Shared by GetRadioPlayList, which creates and dismisses it, and onPause, which dismisses it
	 * if it is still showing.
	 */
	private ProgressDialog mProgressDialog;

	/**
	 * Opened in Init; CreatePlaylistDialog uses it to check that a name is free and to store the
	 * new playlist.
	 */
	private TempDB db;

	private FrameLayout mBanner;
	private AdView adView;
	private FlurryAdBanner mFlurryAdBanner = null;
	/**
	 * Ad space name handed to every FlurryAdBanner built in initializeFlurryAdBanner.
	 */
	private String adSpace = "GIL_AND_BANNER_BOTTOM";

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// A view can have only one parent, so the cached view is detached from its old container
		// before it is returned for reattachment.
		if (view != null) {
			ViewGroup parent = (ViewGroup) view.getParent();
			if (parent != null)
				parent.removeView(view);
		} else {
			// If inflation fails the exception is swallowed, view stays null, Init is skipped and
			// null is returned.
			try {
				view = inflater.inflate(R.layout.radio, container, false);
				Init(view);
			} catch (InflateException e) {
			}
		}
		return view;
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		// Empties the whole container that holds the cached view, so the next onCreateView finds
		// the view with no parent.
		if (view != null) {
			ViewGroup parentViewGroup = (ViewGroup) view.getParent();
			if (parentViewGroup != null) {
				parentViewGroup.removeAllViews();
			}
		}
	}

	@Override
	public void onPause() {
		super.onPause();
		// The dialog is shown by the task and belongs to this window, so it is dismissed on pause;
		// onPostExecute checks isShowing before dismissing again.
		if (mProgressDialog != null && mProgressDialog.isShowing()) {
			mProgressDialog.dismiss();
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		// Checked on every resume, so the now-playing link follows playback started from other
		// screens.
		if (Global.isplaying) {
			nowplayingText.setVisibility(View.VISIBLE);
		} else {
			nowplayingText.setVisibility(View.INVISIBLE);
		}
	}

	private void Init(View view) {
		mBanner = (FrameLayout) view.findViewById(R.id.banner);
		adView = (AdView) view.findViewById(R.id.adView);

		db = new TempDB(getActivity());

		backText = (TextView) view.findViewById(R.id.backText);
		backText.setOnClickListener(this);
		nowplayingText = (TextView) view.findViewById(R.id.nowplayingText);
		nowplayingText.setOnClickListener(this);
		refreshButton = (Button) view.findViewById(R.id.refreshButton);
		addtrackButton = (Button) view.findViewById(R.id.addtrackButton);
		myplaylistButton = (Button) view.findViewById(R.id.myplaylistButton);
		refreshButton.setOnClickListener(this);
		addtrackButton.setOnClickListener(this);
		myplaylistButton.setOnClickListener(this);

		radiolist = (ListView) view.findViewById(R.id.radiolist);
		radiolist.setOnItemClickListener(this);

		new GetRadioPlayList().execute();

	}

	@Override
	public void onClick(View v) {

		// Each clickable view wired in Init is dispatched by its id.
		switch (v.getId()) {
		case R.id.backText:
			((MainFragmentActivity) getActivity()).popFragments();
			break;
		case R.id.nowplayingText:
			startActivity(new Intent(getActivity(), MusicPlayer.class));
			break;
		case R.id.refreshButton:
			// Runs a new fetch; the shared list is replaced only if that fetch succeeds.
			new GetRadioPlayList().execute();
			break;
		case R.id.addtrackButton:
			AddTracksDialog();
			break;
		case R.id.myplaylistButton:
			startActivity(new Intent(getActivity(), MyRadioPlaylistActivity.class));
			break;

		default:
			break;
		}

	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, final int position,
			long id) {

		// The player queue is rebuilt from the full radio list in the same order, so the tapped
		// position is also the index of that track in Global.trackArrayList.
		Global.trackArrayList.clear();
		for (int i = 0; i < Global.radioTrackArrayList.size(); i++) {
			// The location is a path joined to the site host, and the page URL is built as host +
			// /dalratia/ + album_id + / + file + .html, so album_id 12 and file abc give a path
			// ending /dalratia/12/abc.html.
			Global.trackArrayList.add(new TrackBean(Global.radioTrackArrayList
					.get(i).getTitle(),
					"http://mobile.livemixtapes.com"
							+ Global.radioTrackArrayList.get(i).getLocation(),
					Global.radioTrackArrayList.get(i).getImage(),
					Global.radioTrackArrayList.get(i).getDjs(), Global.radioTrackArrayList
							.get(i).getAlbum(),
					"http://mobile.livemixtapes.com/dalratia/"
							+ Global.radioTrackArrayList.get(i).getAlbum_id()
							+ "/"
							+ Global.radioTrackArrayList.get(i).getFile()
							+ ".html"));
		}

		// The queue is rebuilt even when offline; only starting playback depends on the network
		// check.
		if (CommonUtils.isNetworkAvailable(getActivity())) {
			// The list is disabled for 1000 ms, so taps in that second are ignored while the
			// player is being set up.
			radiolist.setEnabled(false);
			new Handler().postDelayed(new Runnable() {
				@Override
				public void run() {
					radiolist.setEnabled(true);
				}
			}, 1000);
			// Both flags are cleared before preparing, and IsDownlodedTracks is then passed on as
			// false.
			Global.showallmixtape = false;
			Global.IsDownlodedTracks = false;
			// The tapped index is saved under "trackposition" before the player is prepared at
			// that index.
			Preferences.setPreference_int(getActivity(), "trackposition", position);
			MusicPlayerService musicPlayerService = new MusicPlayerService();
			musicPlayerService.PrepareMediaPlayer(position, false,
					Global.IsDownlodedTracks);
			startActivity(new Intent(getActivity(), MusicPlayer.class));

		} else {
			CommonUtils.AlertDialogDefault(getActivity(),
					"Dalratia downloader !",
					"Please check your internet connection");
		}
	}

	/**
	 * Offers three choices: create a new playlist, open the existing playlists, or cancel.
	 */
	private void AddTracksDialog() {
		final Dialog dialog = new Dialog(getActivity());
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(R.layout.addradiotarck);
		// Not cancelable, so only its buttons close it.
		dialog.setCancelable(false);
		dialog.show();

		Button newplButton = (Button) dialog.findViewById(R.id.newplButton);
		Button existingplButton = (Button) dialog.findViewById(R.id.existingplButton);
		Button cancelButton = (Button) dialog.findViewById(R.id.cancelButton);

		newplButton.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// This dialog is closed before the name dialog opens, so only one is shown at a
				// time.
				dialog.cancel();
				CreatePlaylistDialog();
			}
		});

		existingplButton.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				dialog.cancel();
				Intent intent = new Intent(getActivity(),MyRadioPlaylistActivity.class);
				// "fromradio" is sent as both key and value of the extra.
				intent.putExtra("fromradio", "fromradio");
				startActivity(intent);
			}
		});

		cancelButton.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				dialog.cancel();
			}
		});

	}

	/**
	 * Asks for a playlist name, stores it in TempDB and opens RadioAddTrackActivity for it.
	 */
	private void CreatePlaylistDialog() {
		final Dialog dialog = new Dialog(getActivity());
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(R.layout.radioplaylistdialog);
		dialog.setCancelable(false);
		// Kept in a field so the save listener can read the entered name.
		playlistEditText = (EditText) dialog
				.findViewById(R.id.playlistEditText);

		Button cancelButton = (Button) dialog.findViewById(R.id.cancelButton);
		Button saveButton = (Button) dialog.findViewById(R.id.saveButton);

		saveButton.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {

				// The name is trimmed before every check, so "  Mix " is tested and stored as
				// "Mix", and a name of only spaces counts as empty and keeps the dialog open.
				if (TextUtils.isEmpty(playlistEditText.getText().toString()
						.trim())) {
					CommonUtils.AlertDialogDefault(getActivity(),
							"Dalratia downloader !", "Enter Playlist name.");

				} else if (db.IsRadioPLExist(playlistEditText.getText()
						.toString().trim())) {
					// A name already taken clears the field and leaves the dialog open for another
					// try.
					playlistEditText.setText("");
					CommonUtils.AlertDialogDefault(getActivity(),
							"Dalratia downloader !",
							"Radio Playlist name already taken.");

				} else {
					// The playlist row is created before RadioAddTrackActivity opens, which then
					// adds tracks under the name given in the "radioplaylist" extra.
					db.CreateRadioPL(new RadioPlaylistBean(playlistEditText
							.getText().toString().trim()));
					dialog.cancel();
					Intent intent =new Intent(getActivity(),
							RadioAddTrackActivity.class);
					intent.putExtra("fromradio", "fromradio");
					intent.putExtra("radioplaylist", playlistEditText
							.getText().toString().trim());
					startActivity(intent);
				}
			}
		});

		cancelButton.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				dialog.cancel();

			}
		});
		// Shown only after both listeners are set.
		dialog.show();
	}

	/**
	 * A new Flurry banner is built on each start and destroyed in onStop, so starts and stops must
	 * come in pairs.
	 */
	@Override
	public void onStart() {
		super.onStart();
		initializeFlurryAdBanner();
		AdRequest adRequest = new AdRequest.Builder().build();
		adView.loadAd(adRequest);
		// The AdView loads its ad but stays hidden; only onError makes it visible, and onFetched
		// hides it again.
		adView.setVisibility(View.GONE);
		// The Flurry session started here is ended in onStop.
		FlurryAgent.onStartSession(getActivity());
		mFlurryAdBanner.fetchAndDisplayAd();
	}

	@Override
	public void onStop() {
		super.onStop();
		FlurryAgent.onEndSession(getActivity());
		mFlurryAdBanner.destroy();
	}

	private void initializeFlurryAdBanner() {

		// Create FlurryAdBanner object
		mFlurryAdBanner = new FlurryAdBanner(getActivity(), mBanner,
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

		// A fetched Flurry ad is displayed and the Google fallback is kept hidden.
		@Override
		public void onFetched(FlurryAdBanner arg0) {

			mFlurryAdBanner.displayAd();
			adView.setVisibility(View.GONE);
		}

		@Override
		public void onError(FlurryAdBanner arg0, FlurryAdErrorType arg1,
				int arg2) {
			// A Flurry error reveals the Google AdView loaded in onStart.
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

	/**
	 * A new task runs on the first inflate and on each refresh; it shows the progress dialog,
	 * fetches and parses the feed, then fills the shared list and the adapter.
	 */
	class GetRadioPlayList extends AsyncTask<String, Void, String> {
		// The fetched tracks, null when the fetch failed; the shared list is changed only on the
		// UI thread, in onPostExecute.
		private ArrayList<RadioTrackBean> tracks;

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			mProgressDialog = new ProgressDialog(getActivity());
			mProgressDialog.setMessage("Loading...");
			mProgressDialog.setIndeterminate(false);
			// Not cancelable, so the user waits until onPostExecute or onPause dismisses it.
			mProgressDialog.setCancelable(false);
			mProgressDialog.show();
		}

		@Override
		protected String doInBackground(String... params) {

			Random random = new Random();
			// A random value from 0 to 9999 is appended, so successive requests usually differ in
			// URL.
			String url = "http://www.livemixtapes.com/playlist.xml.php?playlist_id=1010837&rand="
					+ random.nextInt(10000);

			try {

				// Jsoup fetches the URL and parses the reply as a document; the playlist elements
				// are found at any depth.
				Document doc = Jsoup.connect(url).get();
				Elements playlistElements = doc.getElementsByTag("playlist");

				// The tracks are gathered apart from the shared list, which the list on screen shows,
				// so a failed fetch leaves the old tracks in place.
				tracks = new ArrayList<RadioTrackBean>();

				for (Element element : playlistElements) {
					Elements trackElements = element.getElementsByTag("track");

					// Each track's attributes become one RadioTrackBean, and any missing attribute
					// gives an empty string.
					for (Element trackelement : trackElements) {
						tracks
								.add(new RadioTrackBean(trackelement.attr("title"),
										trackelement.attr("location"),
										trackelement.attr("image"),
										trackelement.attr("album"),
										trackelement.attr("file"),
										trackelement.attr("score"),
										trackelement.attr("album_id"),
										trackelement.attr("djs")));
					}
				}

			} catch (IOException e) {
				// A failed connect throws before tracks is assigned, so tracks stays null and
				// onPostExecute keeps the old list.
				e.printStackTrace();
			}

			// The result is unused; onPostExecute reads the outcome from tracks and
			// Global.radioTrackArrayList.
			return null;
		}

		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);
			// onPause may already have dismissed the dialog, hence the isShowing check.
			if (mProgressDialog != null && mProgressDialog.isShowing()) {
				mProgressDialog.dismiss();
			}
			if (tracks != null) {
				Global.radioTrackArrayList.clear();
				Global.radioTrackArrayList.addAll(tracks);
			}
			// An empty list after the fetch, whether from a network error or no tracks, is
			// reported as a load failure. The list's own activity is used, since the user may have
			// left this screen (getActivity() is then null) and come back to the same view; the
			// alert is shown only while the screen is attached.
			if (Global.radioTrackArrayList.size() > 0) {
				radiotrackadapter = new RadioTrackAdapter((FragmentActivity) radiolist.getContext(),
						Global.radioTrackArrayList);
				radiolist.setAdapter(radiotrackadapter);

			} else if (getActivity() != null) {
				CommonUtils.AlertDialogDefault(getActivity(),
						"Failed to load dalratia.",
						"A server with the specified hostname could not be found.");
			}
		}
	}

}
