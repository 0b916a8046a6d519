/*
 * Shows the track list of one mixtape whose title, artist name and detail page URL are read from
 * preferences, and lets the user play a track, toggle the mixtape as a favorite, or open the
 * download screens. On the first view creation Init binds the widgets, starts the music service if
 * needed and runs GetTracks. GetTracks scrapes the detail page with Jsoup off the UI thread into
 * mytracklist, then on the UI thread copies it into mytracklistTemp with ad placeholder rows every
 * few tracks. A tapped row skips placeholders, is mapped back to its ad-free index, and the
 * rebuilt ad-free list is handed to the player through Global. Favorites are saved to and deleted
 * from a Parse class and mirrored in a local TempDB keyed by the title with apostrophes stripped.
 */
package com.bridalio;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.InflateException;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;

import com.bridalio.Bean.TrackBean;
import com.bridalio.Preferences.Preferences;
import com.bridalio.adapter.TracksAdapter;
import com.bridalio.database.Bean.FavoriteMixTapeBean;
import com.bridalio.database.TempDB;
import com.bridalio.downloads.DownloadActivity;
import com.bridalio.service.MusicPlayerService;
import com.bridalio.utils.CommonUtils;
import com.bridalio.utils.GeminiAdFetcher;
import com.dalratia.R;
import com.parse.DeleteCallback;
import com.parse.ParseException;
import com.parse.ParseObject;
import com.parse.SaveCallback;

import java.io.IOException;
import java.util.ArrayList;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;
import org.jsoup.select.Elements;

public class Tracks extends Fragment implements View.OnClickListener,
		AdapterView.OnItemClickListener {

	/**
	 * Inflated once and kept across view recreations; onCreateView hands back this same instance,
	 * so Init and the network fetch run only on the first creation.
	 */
	private View view;

	private TextView titleText, titletopText, nameText, scoreText, voteText,
			viewText, nametopText, backText;
	private ListView trackList;
	private TracksAdapter tracksadapter;
	private ImageButton favouriteButton, commentButton, downloadButton,
			shareButton;

	private ProgressDialog mProgressDialog;

	/**
	 * score, votes and views are written by GetTracks on its background thread and shown in
	 * onPostExecute; when the page lacks them they keep their earlier values, which start as null.
	 */
	private String score = null;
	private String votes = null;
	private String views = null;
	private TempDB db;

	/**
	 * Static, so shared by every instance: mytracklist holds parsed tracks with no ads, and
	 * mytracklistTemp is the adapter's list with placeholder rows (track id "1212") mixed in, so
	 * row positions differ between the two.
	 */
	public static ArrayList<TrackBean> mytracklist = new ArrayList<TrackBean>();
	public static ArrayList<TrackBean> mytracklistTemp = new ArrayList<TrackBean>();
	private String result = "";

	/**
	 * Spacing of ad placeholders used by IsAd; zero or less turns them off.
	 */
	private int mRepeatAdAfter = 4;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// A reused view may still be attached to the container from the previous creation, and
		// adding a view that already has a parent throws, so it is detached first.
		if (view != null) {
			ViewGroup parent = (ViewGroup) view.getParent();
			if (parent != null)
				parent.removeView(view);
		}
		else {
			// If inflation fails the exception is swallowed and view stays null, so this returns
			// null and the next call tries again.
			try {
				view = inflater.inflate(R.layout.tracks, container, false);
				Init(view);
			} catch (InflateException e) {
			}

		}
		return view;
	}
	
	@Override
	public void onDestroyView() {
		super.onDestroyView();
		try {
			GeminiAdFetcher.getInstance().destroyAllAds();
		} catch (Exception e) {
			
		}
		// removeAllViews clears all of the parent's children, which detaches the cached view so
		// onCreateView can attach it again.
		if (view != null) {
			ViewGroup parentViewGroup = (ViewGroup) view.getParent();
			if (null != parentViewGroup) {
				parentViewGroup.removeAllViews();
			}
		}
	}

	@Override
	public void onPause() {
		super.onPause();
		if (mProgressDialog != null && mProgressDialog.isShowing())
			mProgressDialog.dismiss();
	}

	@Override
	public void onResume() {
		super.onResume();
		// Apostrophes are stripped because the local favorite rows are stored under the stripped
		// title; db is set only by Init, so this relies on a successful first inflate.
		if (db.IsFavoriteMixtape(Preferences.getPreference(getActivity(),
				"title").replace("'", "")))
			favouriteButton.setImageResource(R.drawable.favorited);
		else
			favouriteButton.setImageResource(R.drawable.fav);

		if (Global.isplaying)
			nametopText.setText("Now Playing");
		else
			nametopText.setText("Music Browser");
	}

	private void Init(View view) {
		
		// Ads are prefetched here so placeholder rows can be filled once the list is shown;
		// onDestroyView releases them.
		GeminiAdFetcher.getInstance().prefetchAds(getActivity());

		db = new TempDB(getActivity());
		titleText = (TextView) view.findViewById(R.id.titleText);
		titletopText = (TextView) view.findViewById(R.id.titletopText);
		nameText = (TextView) view.findViewById(R.id.nameText);
		scoreText = (TextView) view.findViewById(R.id.scoreText);
		voteText = (TextView) view.findViewById(R.id.voteText);
		viewText = (TextView) view.findViewById(R.id.viewText);
		nametopText = (TextView) view.findViewById(R.id.nametopText);
		nametopText.setOnClickListener(this);
		trackList = (ListView) view.findViewById(R.id.albumtrackList);
		trackList.setOnItemClickListener(this);
		backText = (TextView) view.findViewById(R.id.backText);
		backText.setOnClickListener(this);
		favouriteButton = (ImageButton) view.findViewById(R.id.favouriteButton);
		commentButton = (ImageButton) view.findViewById(R.id.commentButton);
		downloadButton = (ImageButton) view.findViewById(R.id.downloadButton);
		shareButton = (ImageButton) view.findViewById(R.id.shareButton);
		favouriteButton.setOnClickListener(this);
		commentButton.setOnClickListener(this);
		downloadButton.setOnClickListener(this);
		shareButton.setOnClickListener(this);
		titleText.setText(Preferences.getPreference(getActivity(), "title"));
		titletopText.setText(Preferences.getPreference(getActivity(), "title"));
		nameText.setText(Preferences.getPreference(getActivity(), "name"));
		titleText.setSelected(true);
		titletopText.setSelected(true);
		nameText.setSelected(true);

		// The service is started before any track is tapped because onItemClick prepares playback
		// through it.
		if (!CommonUtils.isMusicPlayerServiceRunning(getActivity()))
			getActivity().startService(
					new Intent(getActivity(), MusicPlayerService.class));

		// Without a network GetTracks never runs, so the adapter below shows an empty list.
		if (CommonUtils.isNetworkAvailable(getActivity()))
			new GetTracks().execute();
		else
			CommonUtils.AlertDialogDefault(getActivity(),
					"Dalratia downloader !",
					"Please check your internet connection");

		// The adapter holds the static mytracklistTemp; GetTracks later refills that same list and
		// binds a fresh adapter to it.
		tracksadapter = new TracksAdapter(getActivity(), mytracklistTemp);
		trackList.setAdapter(tracksadapter);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.nametopText:
			Intent intent;
			if (Global.isplaying)
				intent = new Intent(getActivity(), MusicPlayer.class);
			else
				intent = new Intent(getActivity(), Musicbrowser.class);
			startActivity(intent);
			break;
		case R.id.backText:
			((MainFragmentActivity) getActivity()).onBackPressed();
			break;
		case R.id.favouriteButton:
			// Without a stored username the user is sent to sign in and nothing is toggled.
			if (TextUtils.isEmpty(Preferences.getPreference(getActivity(),
					"username"))) {
				startActivity(new Intent(getActivity(),
						AccountActivity.class));
				return;
			}

			// Either branch disables the button until the Parse callback re-enables it, so a
			// second tap cannot start another save or delete meanwhile.
			if (db.IsFavoriteMixtape(Preferences.getPreference(
					getActivity(), "title").replace("'", "")))
				// remove from fav
				if (CommonUtils.isNetworkAvailable(getActivity())) {
					favouriteButton.setClickable(false);
					DeleteFavoritedMixTape();
				} else {
					CommonUtils
							.AlertDialogDefault(getActivity(),
									"Dalratia downloader !",
									"Please check your internet connection");
				}
			else
				// Add to Fav
				if (CommonUtils.isNetworkAvailable(getActivity())) {
					favouriteButton.setClickable(false);
					AddToFavoriteMixtape();
				} else {
					CommonUtils
							.AlertDialogDefault(getActivity(),
									"Dalratia downloader !",
									"Please check your internet connection");
				}
			break;
		case R.id.commentButton:
			break;
		case R.id.downloadButton:
			// A running download service means a download is under way, so its progress screen is
			// opened instead of the track picker.
			if (CommonUtils.isDownloadServiceRunning(getActivity()))
				startActivity(new Intent(getActivity(), DownloadActivity.class));
			else
				startActivity(new Intent(getActivity(),
						DownloadTrackListing.class));
			break;
		case R.id.shareButton:
			startActivity(new Intent(getActivity(), DownloadActivity.class));
			break;
		}

	}

	/**
	 * Shows a blocking dialog and saves the mixtape fields from preferences as a new Parse row;
	 * only on success is a local favorite written with the Parse object id, and on failure the
	 * dialog closes and the icon stays unchanged.
	 */
	private void AddToFavoriteMixtape() {
		ShowDialog();
		final ParseObject parseObject = new ParseObject("FavoriteMixtape");
		parseObject.put("djs",
				Preferences.getPreference(getActivity(), "name"));
		parseObject.put("mixtapeThumbURL",
				Preferences.getPreference(getActivity(), "url"));
		parseObject.put("mixtapeTitle",
				Preferences.getPreference(getActivity(), "title"));
		parseObject.put("mixtapeURL",
				Preferences.getPreference(getActivity(), "detailurl"));
		parseObject.put("username",
				Preferences.getPreference(getActivity(), "username"));
		parseObject.saveInBackground(new SaveCallback() {

			@Override
			public void done(ParseException response) {
				CancelDialog();
				favouriteButton.setClickable(true);
				if (response == null) {
					// The stored object id is what DeleteFavoritedMixTape later looks up to delete
					// the same remote row.
					db.FavoriteMixtape(new FavoriteMixTapeBean(Preferences
							.getPreference(getActivity(), "name"), Preferences
							.getPreference(getActivity(), "url"),
							Preferences.getPreference(getActivity(), "title")
									.replace("'", ""), Preferences
									.getPreference(getActivity(), "detailurl"),
							Preferences.getPreference(getActivity(),
									"username"), parseObject.getObjectId()));
					favouriteButton.setImageResource(R.drawable.favorited);
				}
			}
		});
	}

	/**
	 * Deletes the remote row by the object id saved when it was favorited; the local row and the
	 * icon change only after the server confirms.
	 */
	private void DeleteFavoritedMixTape() {
		ShowDialog();
		ParseObject todeleteFavMixTape = ParseObject.createWithoutData(
				"FavoriteMixtape", db.GetMixTapeObjectid(Preferences
						.getPreference(getActivity(), "title").replace("'", "")));
		todeleteFavMixTape.deleteInBackground(new DeleteCallback() {

			@Override
			public void done(ParseException response) {
				CancelDialog();
				favouriteButton.setClickable(true);
				if (response == null) {
					db.DeleteFavMixTape(Preferences
							.getPreference(getActivity(), "title").replace("'",
									""));
					favouriteButton.setImageResource(R.drawable.fav);
				} else {
					CommonUtils.AlertDialogDefault(getActivity(),
							"Dalratia downloader !",
							"Failed to delete mixtape from your favorites.");
				}
			}
		});
	}

	@Override
	public void onItemClick(AdapterView<?> adapterView, View v, int position,
			long l) {
		// Placeholder rows carry track id "1212" and are ignored.
		if (!mytracklistTemp.get(position).getTrackid()
				.equalsIgnoreCase("1212")) {

			// Example with mRepeatAdAfter 4: the shown list is t0 t1 t2 t3 ad t4 ..., so tapping
			// row 5 counts one placeholder before it and yields 4, the index of t4 in the ad-free
			// list built below.
			int trackposition = PositionWithoutAd(position);
			if (CommonUtils.isNetworkAvailable(getActivity())) {
				// The list is disabled for one second so repeated taps do not prepare the player
				// several times.
				trackList.setEnabled(false);
				new Handler().postDelayed(new Runnable() {

					@Override
					public void run() {
						trackList.setEnabled(true);
					}
				}, 1000);

				Global.showallmixtape = false;
				Global.IsDownlodedTracks = false;

				// Rebuilt in the order of mytracklistTemp minus placeholders, which is what makes
				// trackposition index the tapped track.
				Global.trackArrayList.clear();
				for (int i = 0; i < mytracklistTemp.size(); i++) {
					if (!mytracklistTemp.get(i).getTrackid()
							.equalsIgnoreCase("1212"))
						Global.trackArrayList.add(new TrackBean(mytracklistTemp
								.get(i).getTrackname(), mytracklistTemp.get(i)
								.getTrackid(), mytracklistTemp.get(i)
								.getAlbumimage(),

						mytracklistTemp.get(i).getDjs(), mytracklistTemp.get(i)
								.getAlbumname(), mytracklistTemp.get(i)
								.getMixtapeurl()));
				}

				Preferences.setPreference_int(getActivity(), "trackposition",
						trackposition);
				// The cover URL stored by GetTracks is copied to the key the player reads.
				Preferences.setPreference(getActivity(), "coverurl",
						Preferences.getPreference(getActivity(), "url"));
				MusicPlayerService musicservice = new MusicPlayerService();
				// Pending runs of the service's update task are removed from its static handler
				// before the new track is prepared.
				MusicPlayerService.mHandler
						.removeCallbacks(MusicPlayerService.mUpdateTimeTask);
				musicservice.PrepareMediaPlayer(trackposition, false,
						Global.IsDownlodedTracks);
				startActivity(new Intent(getActivity(), MusicPlayer.class));
			}
		}
	}

	/**
	 * Shows a non-cancelable dialog kept in mProgressDialog, which CancelDialog and onPause
	 * dismiss.
	 */
	private void ShowDialog() {
		mProgressDialog = new ProgressDialog(getActivity());
		mProgressDialog.setMessage("Loading...");
		mProgressDialog.setIndeterminate(false);
		mProgressDialog.setCancelable(false);
		mProgressDialog.show();
	}

	private void CancelDialog() {
		if (mProgressDialog != null && mProgressDialog.isShowing())
			mProgressDialog.dismiss();
	}

	/**
	 * onPreExecute shows the dialog on the UI thread, doInBackground fetches and parses the page,
	 * and onPostExecute builds the displayed list or shows an error; an empty returned string is
	 * the failure signal.
	 */
	class GetTracks extends AsyncTask<String, Void, String> {

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			mProgressDialog = new ProgressDialog(getActivity());
			mProgressDialog.setMessage("Loading...");
			mProgressDialog.setIndeterminate(false);
			mProgressDialog.setCancelable(false);
			mProgressDialog.show();
		}

		@Override
		protected String doInBackground(String... params) {
			result = "";
			String detailurl = "";
			try {
				detailurl = Preferences.getPreference(getActivity(),
						"detailurl");
			} catch (Exception e) {
				detailurl = "";
			}
			// An empty URL returns "" at once, which onPostExecute treats as a failed load.
			if (TextUtils.isEmpty(detailurl))
				return result;

			Document document;
			try {
				document = Jsoup.connect(detailurl).get();
				Elements covers = document.getElementsByClass("mixtape-cover");
				// Each cover found overwrites the same key, so the last one wins; it must be
				// stored before the track loop below, which reads it as each track's album image.
				for (int i = 0; i < covers.size(); i++) {
					Preferences.setPreference(getActivity(), "url", covers
							.get(i).getElementsByTag("img").attr("src"));
				}
				// result is set only after a successful fetch, so an IOException from the
				// connection leaves it empty.
				result = document.toString();
				try {
					// A missing score element throws NullPointerException here, which is swallowed
					// and leaves score as it was.
					score = document.getElementById("score").text();
				} catch (Exception e) {
				}

				Elements viewsBlocks = document
						.getElementsByClass("mixtape-views");
				for (Element element : viewsBlocks) {
					if (element.text().contains("Mixtape Votes")) {
						try {
							String votesAndViews = element.getElementsByTag("strong")
									.text();
							// The strong text is split at its first space, e.g. "120 4,500" gives
							// votes "120" and views " 4,500" with the space kept; with no space
							// indexOf returns -1, the substring throws and both stay unchanged.
							votes = votesAndViews.substring(0, votesAndViews.indexOf(" "));
							views = votesAndViews.substring(votesAndViews.indexOf(" "),
									votesAndViews.length());
						} catch (Exception e) {
						}
					}
				}
				// mytracklistTemp, which the adapter on screen holds, is cleared on the UI thread in
				// onPostExecute before it is filled again. The global list is replaced, not
				// cleared, because it may be a found mixtape's list that its screen still shows.
				mytracklist.clear();
				Global.arrangedtrackArrayList = new ArrayList<TrackBean>();
				Elements trackRows = document.getElementsByTag("tr");
				for (Element element : trackRows) {
					// Rows whose class contains "track" become tracks; the name comes from the
					// text of elements carrying an id attribute, and the track id is a fixed play
					// URL prefix plus the row id with "track" removed, e.g. "track57" gives the
					// prefix plus "57".
					if (element.className().contains("track")) {
						mytracklist
								.add(new TrackBean(element.getElementsByAttribute("id").text(),
										"http://mobile.livemixtapes.com/play/"
												+ element.id()
														.replace("track", ""),
										Preferences.getPreference(
												getActivity(), "url"),
										Preferences.getPreference(
												getActivity(), "name"),
										Preferences.getPreference(
												getActivity(), "title"),
										Preferences.getPreference(
												getActivity(), "detailurl")));
					}
				}

			} catch (IOException e) {
			}

			return result;
		}

		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);
			mytracklistTemp.clear();
			for (int i = 0; i < mytracklist.size(); i++) {

				// A placeholder goes before the tracks at indexes 4, 8, 12 and so on, so five
				// tracks give six rows.
				if (IsAd(i))
					mytracklistTemp.add(new TrackBean("Deal loading...", "1212",
							"", "", "", ""));
				
				mytracklistTemp.add(new TrackBean(mytracklist.get(i)
						.getTrackname(), mytracklist.get(i).getTrackid(),
						mytracklist.get(i).getAlbumimage(),

				mytracklist.get(i).getDjs(), mytracklist.get(i).getAlbumname(),
						mytracklist.get(i).getMixtapeurl()));
			}
			// An empty result means no page was fetched or no URL was set; both lists are then
			// cleared and an error is shown.
			if (!TextUtils.isEmpty(result)) {
				scoreText.setText(score);
				voteText.setText(votes);
				viewText.setText(views);

				
				// used for track position count
				for (int i = 0; i < mytracklist.size(); i++) {
					Global.arrangedtrackArrayList.add(new TrackBean(mytracklist
							.get(i).getTrackname(), mytracklist.get(i)
							.getTrackid(), mytracklist.get(i).getAlbumimage(),

					mytracklist.get(i).getDjs(), mytracklist.get(i)
							.getAlbumname(), mytracklist.get(i).getMixtapeurl()));
				}

				// Global.arrangedtrackArrayList, replaced in doInBackground, now holds the ad-free
				// tracks; a new adapter is bound so the list reloads from the refilled
				// mytracklistTemp.
				tracksadapter = new TracksAdapter(getActivity(),
						mytracklistTemp);
				trackList.setAdapter(tracksadapter);
			} else {
				if (mProgressDialog != null && mProgressDialog.isShowing())
					mProgressDialog.dismiss();
				mytracklistTemp.clear();
				mytracklist.clear();
				tracksadapter.notifyDataSetChanged();
				CommonUtils
						.AlertDialogDefault(
								getActivity(),
								"Failed to load dalratia.",
								"A server with the specified hostname could not be found.");
				

			}
			// Reached on both paths so the dialog from onPreExecute closes.
			if (mProgressDialog != null && mProgressDialog.isShowing())
				mProgressDialog.dismiss();
		}

	}
	
	protected boolean IsAd(int index) {
		// The index > 0 check keeps a placeholder from leading the list, and the mRepeatAdAfter >
		// 0 check avoids a modulo by zero.
		if (index > 0 && mRepeatAdAfter > 0)
			return index % mRepeatAdAfter == 0;
		return false;
	}
	
	/**
	 * Counts placeholder rows before index in mytracklistTemp and subtracts them, giving the
	 * track's index in the ad-free lists.
	 */
	private int PositionWithoutAd(int index)
	{
		int noofads=0;
		for (int i = 0; i < index; i++) {
			if (mytracklistTemp.get(i).getTrackid().equalsIgnoreCase("1212"))
				noofads++;
		}
		
		return (index - noofads);
	}
}
